/*
 * Logs the clicked search result's position under the VCSearch tag; the click has no other effect
 * here.
 */
package com.melnolin.tv.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class SongItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFragment fragment;
	SongItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.v("VCSearch", "position:" + position);

	}
}
