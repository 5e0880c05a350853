/*
 * Pages ArtistInfo entries from map key "102" into thumbnail rows. Each row shows the singer name,
 * a reason from the RelationInfo under key "352" with the same singerId, and an artist image. Only
 * the artist list counts toward paging; the relation list is read only inside getView. Rows reuse
 * a ThumbViewHolder from the view tag.
 */
package com.melnolin.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnolin.library.common.image.MusicDataSource;
import com.melnolin.library.melnolin.util.ImageUrlBuilder;
import com.melnolin.tv.R;
import com.web.bean.ArtistInfo;
import com.web.bean.RelationInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class PagedArtistAdapter extends PagedAdapter {
	private HashMap<String, ArrayList<Object>> dataMap;
	ArrayList<Object> itemList;
	ArrayList<Object> infoList;
	private MusicDataSource imageLoader;

	public PagedArtistAdapter(Context context, MusicDataSource imageLoader, HashMap<String, ArrayList<Object>> dataMap,
			int pageSize) {
		super(context);
		this.dataMap = dataMap;
		this.infoList = dataMap.get("352");
		this.itemList = dataMap.get("102");
		this.imageLoader = imageLoader;
		// Without an artist list paging stays at zero pages, so getCount returns 0 and getView
		// does not run.
		if (itemList != null) {
			initPager(pageSize, itemList.size());
		}
	}

	/**
	 * getItem is not overridden, so it returns null as in PagedAdapter.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Page-relative position to absolute index: page 3, pageSize 5, position 1 reads artist
		// 11.
		ArtistInfo artistInfo = (ArtistInfo) itemList.get((currentPage - 1) * pageSize + position);
		RelationInfo info = null;
		// Linear scan per row for the relation with the same singerId, stopping at the first
		// match.
		for (int i = 0; i < infoList.size(); i++) {
			info = (RelationInfo) infoList.get(i);
			if (info.singerId.equals(artistInfo.singerId)) {
				break;
			}
		}

		ThumbViewHolder holder;
		if (convertView == null) {
			holder = new ThumbViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.category_thumb_list_item4, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.cover);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle2);

			convertView.setTag(holder);
		} else {
			holder = (ThumbViewHolder) convertView.getTag();
		}
		holder.titleView.setText(artistInfo.singerName);
		holder.subtitleView.setText(info.reason);

		String url = ImageUrlBuilder.getInstance().getArtistImageUrl(artistInfo.singerId, 0, 4);
		imageLoader.loadImage(url, holder.imageView, 250, 250);
		return convertView;
	}

}
