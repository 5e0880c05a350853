/*
 * Caches the index, name, artist and badge image views of one ranked row.
 */
package com.melnolin.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class RankedHolder {
	final RankedListAdapter adapter;
	public RankedHolder(RankedListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public TextView indexView;
	public TextView nameView;
	public TextView artistView;
	public ImageView coverView;
}
