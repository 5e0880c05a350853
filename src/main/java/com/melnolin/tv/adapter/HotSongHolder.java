/*
 * Caches the title, cover and artist views of one hot-song row.
 */
package com.melnolin.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class HotSongHolder {
	final HotSongAdapter adapter;

	public HotSongHolder(HotSongAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;
	ImageView coverView;
	TextView artistView;
}
