/*
 * Pages InfoSong entries from map key "101" into grid cells. Each cell shows song name, singer, a
 * reason from the ProfileInfo under key "351" with the same songId, and an album cover. Only the
 * song list drives paging; the profile list is scanned linearly for each cell in getView. getItem
 * returns the page-relative position, not a song.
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
import com.web.bean.InfoSong;
import com.web.bean.ProfileInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class PagedSongGridAdapter extends PagedAdapter {
	private HashMap<String, ArrayList<Object>> dataMap;
	ArrayList<Object> songs;
	ArrayList<Object> tagList;
	private MusicDataSource imageLoader;

	public PagedSongGridAdapter(Context context, MusicDataSource imageLoader, HashMap<String, ArrayList<Object>> dataMap,
			int pageSize) {
		super(context);
		this.dataMap = dataMap;
		this.tagList = dataMap.get("351");
		this.songs = dataMap.get("101");
		this.imageLoader = imageLoader;

		// Without a song list paging stays at zero pages, so getCount returns 0 and getView is not
		// called.
		if (songs != null) {
			super.initPager(pageSize, songs.size());
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Absolute index: page 2, pageSize 9, position 0 reads song 9.
		InfoSong songInfo = (InfoSong) songs.get((currentPage - 1) * pageSize + position);
		ProfileInfo info = null;
		for (int i = 0; i < tagList.size(); i++) {
			info = (ProfileInfo) tagList.get(i);
			if (info.songId.equals(songInfo.songId)) {
				break;
			}
		}
		ThumbViewHolder holder;

		if (convertView == null) {

			holder = new ThumbViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.category_thumb_list_item6, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.cover);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
			// This fourth holder slot is bound to the subtitle2 view and receives the profile
			// reason text.
			holder.durationView = (TextView) convertView.findViewById(R.id.subtitle2);

			convertView.setTag(holder);
		} else {
			holder = (ThumbViewHolder) convertView.getTag();
		}

		holder.titleView.setText(songInfo.songName);
		holder.subtitleView.setText(songInfo.singerName);
		holder.durationView.setText(info.reason);
		String url = ImageUrlBuilder.getInstance().getAlbumImageUrl(songInfo.albumId, 0, 2);
		imageLoader.loadImage(url, holder.imageView, 250, 250);

		return convertView;
	}

}
