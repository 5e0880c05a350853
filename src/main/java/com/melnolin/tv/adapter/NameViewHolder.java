/*
 * Caches a row's name TextView and is stored as that row view's tag.
 */
package com.melnolin.tv.adapter;

import android.widget.TextView;

final class NameViewHolder {
	TextView nameView;
}
