/*
 * Holds a song row's views, found once when the row is inflated and kept as the row tag, plus the
 * adapter that built the row.
 */
package com.melnolin.tv.adapter;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

class SongViewHolder {
	TextView titleView;
	TextView artistView;
	TextView albumView;
	ImageButton favoriteButton;
	LinearLayout rowLayout;
	final SearchSongListAdapter adapter;

	SongViewHolder(SearchSongListAdapter adapter) {
		this.adapter = adapter;
	}
}
