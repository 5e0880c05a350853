/*
 * Binds a list of SongInfo folders to rows showing a folder name and a value column. Inflated rows
 * are reused through a CategoryHolder kept in each view's tag. The value column shows the song
 * count, except for rows whose folderId is "-1", which show the placeholder text set through
 * setPlaceholderText.
 */
package com.melnolin.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.web.bean.SongInfo;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Public, and read directly by getCount and getView. Assigning it does not notify the list,
	 * unlike setPlaceholderText.
	 */
	public ArrayList<SongInfo> items;
	public String placeholderText = "";

	public CategoryAdapter(LayoutInflater inflater, ArrayList<SongInfo> items) {
		this.inflater = inflater;
		this.items = items;
	}

	public void setPlaceholderText(String placeholderText) {
		this.placeholderText = placeholderText;
		// Notifies the list so that rows already bound are redrawn with the new placeholder.
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No null check here: getCount returns 0 for a null list, so the list view asks for no
		// items then.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.filters_list_item, null);
			holder = new CategoryHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.filter_name);
			holder.valueView = (TextView) convertView.findViewById(R.id.filter_value);
			convertView.setTag(holder);
		} else {
			holder = (CategoryHolder) convertView.getTag();
		}

		holder.nameView.setText(items.get(position).folderName);
		holder.valueView.setText(items.get(position).songNum);

		// id为"-1"的条目显示占位文字
		if ("-1".equals(items.get(position).folderId)) {
			// Overrides the song count set just above, so the order of the two setText calls
			// matters.
			holder.valueView.setText(placeholderText);
		}

		return convertView;
	}
}
