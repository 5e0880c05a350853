package com.melnolin.tv.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the search input: an empty input brings the history back, any other text schedules a
 * keyword lookup.
 */
class SearchTextWatcher implements TextWatcher {
	final SearchFragment fragment;

	SearchTextWatcher(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only input counts as empty, so spaces alone never start a lookup.
		if (s.toString().trim().length() == 0) {
			fragment.refreshResults();
		} else {
			// The Editable itself is passed, and it keeps changing while the user types.
			fragment.scheduleSearch(s);
		}
	}
}
