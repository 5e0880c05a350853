/*
 * Fetches the songs collected under an access token, up to 500 from offset 0, on a pool thread.
 * The list under key "101" is copied into InfoSong form and cached in folderSongsById under "-1"
 * before the whole map is sent to the handler as message 318.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

import java.util.ArrayList;
import java.util.HashMap;

class AlbumMapTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final String token;
	final Handler handler;
	AlbumMapTask(RequestManager owner, LyricInfo request, String token, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.token = token;
		this.handler = handler;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		Message msg;
		HashMap<String, ArrayList<Object>> songs = WebDataApi.getCollectSongs(request, token, 0, 500);
		msg = handler.obtainMessage();
		owner.folderSongsById.put("-1", owner.toSongList(songs.get("101")));
		msg.obj = songs;
		msg.what = 318;
		handler.sendMessage(msg);
	}
}
