/*
 * Handles a click on one keyword button by searching for the text that button currently shows,
 * looked up by its index in historyButtons.
 */
package com.melnolin.tv.fragment;

import android.view.View;
import android.widget.TextView;

class HistoryClickListener implements View.OnClickListener {
	final SearchFragment fragment;
	final int index;

	HistoryClickListener(SearchFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		TextView tv = fragment.historyButtons[index];
		fragment.startSearch(tv.getText().toString());
	}
}
