/*
 * Pops the fragment manager's back stack when the search panel's back view is clicked.
 */
package com.melnolin.tv.fragment;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
	final SearchFragment fragment;
	SearchBackClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		fragment.getFragmentManager().popBackStack();
	}
}
