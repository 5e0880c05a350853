/*
 * Abstract base adapter holding a typed item list that subclasses render through their own
 * getView. setItems replaces the list and notifies observers; the array overload first copies the
 * array into a new list.
 */
package com.melnolin.tv.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class DataListAdapter <T> extends BaseAdapter{
	protected Context context;
	protected ArrayList<T> items = new ArrayList<T>();
	
	public DataListAdapter(Context context) {
		this.context = context;
	}
	
	public void setItems(ArrayList<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void setItems(T[] items) {
		ArrayList<T> al = new ArrayList<T>(items.length);
		for(T item:items) {
			al.add(item);
		}
		setItems(al);
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when setItems was given null.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
