package com.melnolin.tv.adapter;

import android.widget.TextView;

/**
 * Caches the three text views of one PagedSongAdapter row.
 */
public class PagedSongHolder {
	final PagedSongAdapter adapter;

	public PagedSongHolder(PagedSongAdapter adapter) {
		this.adapter = adapter;
	}

	public TextView indexView;
	public TextView nameView;
	public TextView artistView;
}
