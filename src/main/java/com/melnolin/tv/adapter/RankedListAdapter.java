/*
 * Pages ranking entries from map key "306" into rows showing a two-digit rank, a badge for ranks 0
 * to 2, and the song name and artist found by songId in the "101" list. The constructor sorts the
 * entries and counts pages once. getView maps each page position to an absolute entry, finds its
 * song and builds a fresh row. setContext must be called before any row is drawn, because getView
 * reads colors through that context.
 */
package com.melnolin.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnolin.tv.R;
import com.web.bean.InfoSong;
import com.web.bean.RadioInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class RankedListAdapter extends PagedAdapter {
	private Comparator<Object> comparator = new RankComparator(this);
	private LayoutInflater inflater;
	private Context context2;
	private ArrayList<Object> rankItems;
	private ArrayList<Object> songs;

	public RankedListAdapter(Context context, LayoutInflater layoutInflater, HashMap<String, ArrayList<Object>> dataMap,
			int pageSize) {
		super(context);
		this.inflater = layoutInflater;
		this.rankItems = dataMap.get("306");
		this.songs = dataMap.get("101");
		if (rankItems != null) {
			// Sorts in place the very list held by dataMap, so anything else reading that map sees
			// the new order.
			Collections.sort(rankItems, comparator);
			super.initPager(pageSize, rankItems.size());
		}

	}
	/**
	 * Kept apart from the constructor's context, which PagedAdapter uses for its page toasts.
	 * getView takes its color resources only from this one.
	 */
	public void setContext(Context context) {
		this.context2 = context;
	}
	@Override
	public Object getItem(int position) {
		// Absolute index into the sorted list. With one page currentPage stays 1, so this equals
		// the relative position.
		return rankItems.get((currentPage - 1) * pageSize + position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RadioInfo info = (RadioInfo) rankItems.get(toAbsolutePosition(position));
		// 查找排名条目对应的歌曲
		InfoSong songInfo = null;
		// Linear search per row; with no match songInfo is null and the row shows no name.
		for (int i = 0; i < songs.size(); i++) {
			songInfo = (InfoSong) songs.get(i);
			if (songInfo.songId.equals(info.songId)) {
				break;
			}
			songInfo = null;
		}

		// A new row is inflated on every call and convertView is not reused, so each bind also
		// builds a new holder.
		convertView = inflater.inflate(R.layout.program_episode_list_item3, null);
		RankedHolder holder;
		holder = new RankedHolder(this);

		holder.indexView = (TextView) convertView.findViewById(R.id.program_episode_index);
		holder.nameView = (TextView) convertView.findViewById(R.id.program_episode_name);
		holder.artistView = (TextView) convertView.findViewById(R.id.program_episode_artist);
		holder.coverView = (ImageView) convertView.findViewById(R.id.program_episode_prev);

		convertView.setTag(holder);

		// position holds the rank as a number; ranks 0 to 2 get a badge, others hide it.
		// Non-numeric text throws NumberFormatException.
		switch (Integer.parseInt(info.position)) {
		case 0:
			holder.coverView.setVisibility(View.VISIBLE);
			holder.coverView.setBackgroundResource(R.drawable.rank_st);
			holder.indexView.setTextColor(context2.getResources().getColorStateList(
					R.drawable.textcolor_orangeregular_yellow_to_orangeregular));
			break;
		case 1:
			holder.coverView.setVisibility(View.VISIBLE);
			holder.coverView.setBackgroundResource(R.drawable.rank_nd);
			holder.indexView.setTextColor(context2.getResources().getColorStateList(
					R.drawable.textcolor_darkyellow_to_white));
			break;
		case 2:
			holder.coverView.setVisibility(View.VISIBLE);
			holder.coverView.setBackgroundResource(R.drawable.rank_rd);
			holder.indexView.setTextColor(context2.getResources().getColorStateList(
					R.drawable.textcolor_red_to_white));
			break;
		default:
			holder.coverView.setVisibility(View.INVISIBLE);
			holder.indexView.setTextColor(context2.getResources().getColorStateList(
					R.drawable.textcolor_oranged_yellow_to_white));
			break;
		}

		// Odd page-relative rows get list_item_jo, the opposite parity to PagedSongAdapter.
		convertView.setBackgroundResource(position % 2 != 0 ? R.drawable.list_item_jo : R.drawable.list_item_njo);

		// Displayed rank is the position plus one, padded: position 0 shows "01", 8 shows "09" and
		// 9 shows "10".
		if ((Integer.parseInt(info.position) + 1) < 10) {
			holder.indexView.setText("0" + String.valueOf((Integer.parseInt(info.position) + 1)));
		} else {
			holder.indexView.setText(String.valueOf(Integer.parseInt(info.position) + 1));
		}

		holder.nameView.setText(songInfo == null ? "" : songInfo.songName);
		holder.artistView.setText(songInfo == null ? "" : songInfo.singerName);

		return convertView;
	}
}
