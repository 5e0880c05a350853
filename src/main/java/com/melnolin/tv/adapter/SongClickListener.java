/*
 * Handles the favorite button of a search row. With a logged-in session, it asks RequestManager to
 * collect this one song id with the current access token, and the answer comes back through the
 * adapter's handler. Without a session, it opens a LoginDialog on the adapter's context instead.
 */
package com.melnolin.tv.adapter;

import android.view.View;

import com.melnolin.tv.login.LoginDialog;
import com.melnolin.tv.download.RequestManager;
import com.melnolin.tv.util.UserSession;
import com.web.bean.InfoSong;

/**
 * 点击按钮，添加一首歌曲到自己的歌单列表
 *
 */
class SongClickListener implements View.OnClickListener {
	final SearchSongListAdapter adapter;
	final InfoSong song;

	SongClickListener(SearchSongListAdapter adapter, InfoSong song) {
		this.adapter = adapter;
		this.song = song;
	}

	@Override
	public void onClick(View v) {
		if (UserSession.getInstance().isLoggedIn())
			RequestManager.getInstance().addSongs(adapter.request, adapter.handler, UserSession.getInstance().getAccessToken(), new String[] { song.songId });
		else
			new LoginDialog(adapter.context3).show();
	}
}
