/*
 * Caches one category row's name and value text views.
 */
package com.melnolin.tv.adapter;

import android.widget.TextView;

class CategoryHolder {
	final CategoryAdapter adapter;

	CategoryHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView valueView;
}
