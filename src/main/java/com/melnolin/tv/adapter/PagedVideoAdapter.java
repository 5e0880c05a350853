/*
 * Binds each PlaylistInfo on the current page to a thumbnail row with its name, a reason and a
 * song-list cover image. The constructor reads both lists from the map but counts pages from the
 * "104" list alone. getView converts the page position to an absolute index, scans the "355" list
 * for the matching entry, then fills a recycled or newly inflated ThumbViewHolder.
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
import com.web.bean.PlaylistInfo;
import com.web.bean.SongListInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages entries from key "104" with reasons from key "355" matched by song-list id.
 */
public class PagedVideoAdapter extends PagedAdapter {
	private HashMap<String, ArrayList<Object>> dataMap;
	ArrayList<Object> videos;
	ArrayList<Object> tagList;
	private MusicDataSource imageLoader;

	public PagedVideoAdapter(Context context, MusicDataSource imageLoader, HashMap<String, ArrayList<Object>> dataMap,
			int pageSize) {
		super(context);
		this.dataMap = dataMap;
		this.tagList = dataMap.get("355");
		this.videos = dataMap.get("104");
		this.imageLoader = imageLoader;
		// Without the "104" list nothing is paged, so getCount returns 0 and getView is not
		// reached.
		if (videos != null) {
			super.initPager(pageSize, videos.size());
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the page-relative position, not the entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Page 4, pageSize 6, position 2 reads entry 20.
		PlaylistInfo albumMv = (PlaylistInfo) videos.get((currentPage - 1) * pageSize + position);
		SongListInfo info = null;
		// The scan stops at the first SongListInfo whose gedanId equals the entry's.
		for (int i = 0; i < tagList.size(); i++) {
			info = (SongListInfo) tagList.get(i);
			if (info.gedanId.equals(albumMv.gedanId)) {
				break;
			}
		}

		ThumbViewHolder holder;
		if (convertView == null) {
			holder = new ThumbViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.category_thumb_list_item5, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.cover);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle2);

			convertView.setTag(holder);

		} else {
			holder = (ThumbViewHolder) convertView.getTag();
		}

		holder.titleView.setText(albumMv.gedanName);
		holder.subtitleView.setText(info.reason);

		String url = ImageUrlBuilder.getInstance().getSonglistImageUrl(albumMv.gedanId, 1);
		imageLoader.loadImage(url, holder.imageView, 250, 250);

		return convertView;
	}

}
