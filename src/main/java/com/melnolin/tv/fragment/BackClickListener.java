package com.melnolin.tv.fragment;

import android.view.View;

/**
 * Calls popBackStack() on the owner's getFragmentManager() when the back bar is clicked.
 */
class BackClickListener implements View.OnClickListener {
	final RadioFragment owner;

	BackClickListener(RadioFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		owner.getFragmentManager().popBackStack();
	}
}
