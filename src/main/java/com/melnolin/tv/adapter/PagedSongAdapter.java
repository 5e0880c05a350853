/*
 * Pages InfoSong entries into numbered rows with song name and artist on alternating backgrounds.
 * The row number is the song's absolute index plus one, padded to two digits, so numbering
 * continues across pages. getItem returns the song at the absolute index, while getItemId returns
 * only the page-relative position.
 */
package com.melnolin.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.web.bean.InfoSong;

import java.util.ArrayList;

public class PagedSongAdapter extends PagedAdapter {
	private LayoutInflater inflater;
	private ArrayList<InfoSong> songs;

	public PagedSongAdapter(Context context, LayoutInflater layoutInflater, ArrayList<InfoSong> songs, int pageSize) {
		super(context);
		this.inflater = layoutInflater;
		this.songs = songs;
		// songs must be non-null, since its size sets the page count.
		super.initPager(pageSize, songs.size());
	}

	@Override
	public Object getItem(int position) {
		return songs.get((currentPage - 1) * pageSize + position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoSong songInfo = songs.get(toAbsolutePosition(position));

		PagedSongHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.program_episode_list_item, null);
			holder = new PagedSongHolder(this);

			holder.indexView = (TextView) convertView.findViewById(R.id.program_episode_index);
			holder.nameView = (TextView) convertView.findViewById(R.id.program_episode_name);
			holder.artistView = (TextView) convertView.findViewById(R.id.program_episode_artist);

			convertView.setTag(holder);
		} else {
			holder = (PagedSongHolder) convertView.getTag();
		}

		// Parity uses the page-relative position, so row 0 of every page gets list_item_jo.
		convertView.setBackgroundDrawable(context.getResources().getDrawable(
				(position % 2 == 0) ? R.drawable.list_item_jo : R.drawable.list_item_njo));

		holder.indexView.setTextColor(context.getResources().getColorStateList(
				R.drawable.textcolor_oranged_yellow_to_white));
		
		int index = toAbsolutePosition(position);
		// Zero-pads single digits: absolute index 8 shows "09", while index 9 shows "10".
		if (index+1<10) {
			holder.indexView.setText("0" + String.valueOf(1 + index));
		} else {
			holder.indexView.setText(String.valueOf(1 + index));
		}
		holder.nameView.setText(songInfo.songName);
		holder.artistView.setText(songInfo.singerName);

		return convertView;
	}
}
