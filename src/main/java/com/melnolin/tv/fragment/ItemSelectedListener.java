/*
 * Logs the position of each search-result row that gains selection under the VCSearch tag;
 * onNothingSelected has an empty body.
 */
package com.melnolin.tv.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final SearchFragment fragment;

	ItemSelectedListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Log.v("VCSearch", "onItemSelected: " + position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
}
