package com.melnolin.tv.fragment;

import android.view.View;

/**
 * Calls c() on the owner's n() when the back bar is clicked.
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
