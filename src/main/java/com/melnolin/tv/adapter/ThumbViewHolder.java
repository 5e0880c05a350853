/*
 * Holds a thumbnail row's title, subtitle, duration and image views.
 */
package com.melnolin.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ThumbViewHolder {
	TextView titleView;
	TextView subtitleView;
	TextView durationView;
	ImageView imageView;
}
