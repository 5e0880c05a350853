/*
 * Pops the fragment manager's back stack when the About panel's back view is clicked.
 */
package com.melnolin.tv.fragment;

import android.view.View;

class AboutBackListener implements View.OnClickListener {
	final AboutFragment fragment;
	AboutBackListener(AboutFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.getFragmentManager().popBackStack();
	}
}
