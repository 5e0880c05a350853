/*
 * Caches the name and cover views of one radio row.
 */
package com.melnolin.tv.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PlaylistHolder {
	TextView nameView;
	ImageView coverView;

}
