/*
 * Shows at most the first twenty songs of a list as rows with title, artist and an album cover
 * loaded through the supplied image loader. Each row's views are cached in a HotSongHolder kept in
 * the view tag. The cover is requested on every bind, so a recycled row gets its new song's image.
 */
package com.melnolin.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnolin.library.common.image.MusicDataSource;
import com.melnolin.library.melnolin.util.ImageUrlBuilder;
import com.melnolin.tv.R;
import com.web.bean.InfoSong;

import java.util.ArrayList;

public class HotSongAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Object> songs;
	private MusicDataSource imageLoader;

	public HotSongAdapter(Context context, ArrayList<Object> songs, MusicDataSource imageLoader) {
		this.context = context;
		this.songs = songs;
		this.imageLoader = imageLoader;
	}

	// 最多显示20条
	@Override
	public int getCount() {
		// Caps the row count: 35 songs give 20 rows, while 12 songs give 12. The list must be
		// non-null.
		if (songs.size() <= 20) {
			return songs.size();
		}
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The list is typed as Object, so every entry must be an InfoSong or this cast throws
		// ClassCastException.
		InfoSong songInfo = (InfoSong) getItem(position);

		HotSongHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.swing_songs_listitem, null);
			holder = new HotSongHolder(this);

			holder.titleView = (TextView) convertView.findViewById(R.id.song_title);
			holder.coverView = (ImageView) convertView.findViewById(R.id.song_cover);
			holder.artistView = (TextView) convertView.findViewById(R.id.song_artist);

			convertView.setTag(holder);

		} else {
			holder = (HotSongHolder) convertView.getTag();
		}

		holder.titleView.setText(songInfo.songName);
		holder.artistView.setText(songInfo.singerName);

		String url = ImageUrlBuilder.getInstance().getAlbumImageUrl(songInfo.albumId, 0, 4);
		imageLoader.loadImage(url, holder.coverView, 250, 250);

		return convertView;
	}
}
