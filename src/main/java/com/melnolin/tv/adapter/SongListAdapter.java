/*
 * Shows InfoSong titles as single text rows on alternating backgrounds. The list is supplied later
 * through setSongs. Until then it is null, so getCount returns 0 and no rows are built.
 */
package com.melnolin.tv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.web.bean.InfoSong;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<InfoSong> songs;

	public SongListAdapter(LayoutInflater layoutInflater) {
		this.inflater = layoutInflater;
	}

	public void setSongs(ArrayList<InfoSong> songs) {
		this.songs = songs;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return songs != null ? songs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return songs != null ? songs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoSong songInfo = (InfoSong) getItem(position);

		TextView holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.video_songlist_list_item, null);
			holder = (TextView) convertView.findViewById(R.id.video_song_title);
			// The title TextView itself is stored as the tag, so no separate holder class is
			// needed.
			convertView.setTag(holder);
		} else {
			holder = (TextView) convertView.getTag();
		}

		holder.setText(songInfo.songName);

		// Odd positions get list_item_jo and even positions list_item_njo.
		convertView.setBackgroundResource(position % 2 !=0 ? R.drawable.list_item_jo : R.drawable.list_item_njo);

		return convertView;
	}

}
