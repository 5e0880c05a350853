/*
 * Feeds a list or grid of RecommendInfo entries, showing each entry's rankName in the TextView of
 * a grid_item_catalog row. Rows are reused: a newly inflated row keeps its TextView as the view
 * tag, so a later bind skips findViewById. Every newly inflated row also registers this adapter as
 * its focus listener, and that listener only logs the focus state.
 */
package com.melnolin.tv.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.web.bean.RecommendInfo;

import java.util.ArrayList;

/**
 * 分类列表
 * 
 */
public class FocusableListAdapter extends BaseAdapter implements  View.OnFocusChangeListener {

	private LayoutInflater inflater;
	public ArrayList<RecommendInfo> items;

	public FocusableListAdapter(LayoutInflater inflater,
			ArrayList<RecommendInfo> items) {
		this.inflater = inflater;
		this.items = items;
	}

	public int getCount() {
		// A null list counts as empty, so the host view asks for no rows.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	public long getItemId(int position) {
		// The id is the position itself, so an entry's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView title;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item_catalog, null);
			title = (TextView) convertView
					.findViewById(R.id.item_catalog_title);

			convertView.setOnFocusChangeListener(this);
			
			convertView.setTag(title);
		} else {
			title = (TextView) convertView.getTag();
		}
		title.setText(items.get(position).rankName);
		return convertView;		
	}

@Override
public void onFocusChange(View v, boolean hasFocus) {
    Log.d("focus", "convertView----------onFocusChange-----hasFocus=="+hasFocus);
}
}
