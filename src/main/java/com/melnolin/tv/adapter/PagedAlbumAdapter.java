/*
 * The constructor pulls both lists from the map and sets up paging. getView converts each page
 * position to an absolute album index, scans the RankSongInfo list for the same albumId, then
 * fills a recycled or newly inflated ThumbViewHolder. Each bind requests the cover image again.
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
import com.web.bean.AlbumInfo;
import com.web.bean.RankSongInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pages the albums of key "103"; each row's subtitle comes from its entry under key "353".
 */
public class PagedAlbumAdapter extends PagedAdapter {

	private HashMap<String, ArrayList<Object>> dataMap;
	ArrayList<Object> albums;
	ArrayList<Object> types;
	private MusicDataSource imageLoader;

	public PagedAlbumAdapter(Context context, MusicDataSource imageLoader, HashMap<String, ArrayList<Object>> dataMap,
			int pageSize) {
		super(context);
		this.dataMap = dataMap;
		this.types = dataMap.get("353");
		this.albums = dataMap.get("103");
		this.imageLoader = imageLoader;

		// Paging is set up only when both lists exist. Otherwise pageCount and dataCount stay 0,
		// getCount returns 0, and getView, which reads both lists, is not reached.
		if (types != null && albums != null) {
			initPager(pageSize, albums.size());
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the page-relative position itself, boxed, not the album.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Absolute index: page 2 with pageSize 6 and position 4 reads album 10. With a single page
		// currentPage stays 1, so this equals toAbsolutePosition.
		AlbumInfo album = (AlbumInfo) albums.get((currentPage - 1) * pageSize + position);
		RankSongInfo rankSongInfo = null;
		// With no matching albumId, rankSongInfo is null and the row shows no subtitle.
		for (int i = 0; i < types.size(); i++) {
			rankSongInfo = (RankSongInfo) types.get(i);
			if (rankSongInfo.albumId.equals(album.albumId)) {
				break;
			}
			rankSongInfo = null;
		}

		ThumbViewHolder holder;
		if (convertView == null) {

			holder = new ThumbViewHolder();
			// Inflation happens only on a row's first bind; later binds take the holder back from
			// the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.category_thumb_list_item3, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.cover);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle2);

			convertView.setTag(holder);

		} else {
			holder = (ThumbViewHolder) convertView.getTag();
		}

		holder.titleView.setText(album.albumName);
		holder.subtitleView.setText(rankSongInfo == null ? "" : rankSongInfo.reason);

		String url = ImageUrlBuilder.getInstance().getAlbumImageUrl(album.albumId, 0, 4);
		imageLoader.loadImage(url, holder.imageView, 250, 250);

		return convertView;
	}
}
