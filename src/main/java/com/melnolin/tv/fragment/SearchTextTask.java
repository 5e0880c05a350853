/*
 * Delayed lookup that requests keyword suggestions for the current input, sending it untrimmed.
 * Nothing is sent if the captured text is empty or the input is only whitespace.
 */
package com.melnolin.tv.fragment;

import android.text.Editable;

class SearchTextTask implements Runnable {
	final SearchFragment fragment;
	final Editable text;

	SearchTextTask(SearchFragment fragment, Editable text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void run() {
		if (text.length() > 0) {
			String inputStr = fragment.searchInput.getText().toString().trim();
			if (inputStr.length() > 0) {
				fragment.dataManager.loadAssociationWords(fragment.searchBean,
						fragment.handler, fragment.searchInput.getText()
								.toString());
			}
		}
	}
}
