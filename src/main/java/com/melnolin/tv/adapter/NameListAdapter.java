/*
 * Shows each RadioType's name in a row built from name_list_item_layout. The list data, context
 * and getItem come from DataListAdapter. A new row keeps a NameViewHolder as its tag, so a
 * recycled row is rebound without another view lookup.
 */
package com.melnolin.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnolin.library.melnolin.io.model.RadioType;
import com.melnolin.tv.R;

public class NameListAdapter extends DataListAdapter<RadioType> {

	public NameListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameViewHolder holder;
		if (convertView == null) {
		 convertView = LayoutInflater.from(context).inflate(R.layout.name_list_item_layout, null);
		 holder = new NameViewHolder();
		 holder.nameView = (TextView)convertView.findViewById(R.id.item_name);
		 convertView.setTag(holder);
		} else {
		 holder = (NameViewHolder) convertView.getTag();
		}

		// getItem returns Object, hence the cast back to RadioType.
		RadioType item = (RadioType) getItem(position);
		holder.nameView.setText(item.name);
		return convertView;
	}

}
