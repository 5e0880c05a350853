/*
 * Handles a click on a whole search row. A song whose status is "0" only shows a short toast. Any
 * other song stops playback, replaces PlayQueue's playlist with a copy of every song the adapter
 * holds, selects the clicked song and plays PlayQueue's current song.
 */
package com.melnolin.tv.adapter;

import android.view.View;
import android.widget.Toast;

import com.melnolin.core.PlaybackController;
import com.melnolin.tv.data.PlayQueue;
import com.web.bean.InfoSong;

import java.util.ArrayList;

/**
 * 整个排列布局的点击事件
 */
class SongPlayListener implements View.OnClickListener {
	final SearchSongListAdapter adapter;
	final InfoSong song;
	final int position;

	SongPlayListener(SearchSongListAdapter adapter, InfoSong song, int position) {
		this.adapter = adapter;
		this.song = song;
		this.position = position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		if (song.status.equals("0")) {
			Toast.makeText(adapter.context3, "歌曲无版权", Toast.LENGTH_SHORT).show();		
		} else {
			ArrayList<InfoSong> temp = new ArrayList<InfoSong>();
			// The raw double cast lets the Object list be read as InfoSong; an element of any
			// other type throws ClassCastException here.
			for (InfoSong e : (ArrayList<InfoSong>) (ArrayList) adapter.songs) {
				temp.add(e);
			}
			PlaybackController.getInstance().stop();
			// The stored position counts within the page, so it is converted to the same full-list
			// index that getView used.
			PlayQueue.getInstance().setPlaylist(temp, adapter.toAbsolutePosition(position));
			PlaybackController.getInstance().play(PlayQueue.getInstance().getCurrentSong());
		}
	}
}
