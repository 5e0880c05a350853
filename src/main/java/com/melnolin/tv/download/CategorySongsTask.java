/*
 * Loads up to 100 songs for one songlist id on a pool thread. It caches the map in
 * songlistSongsById under that id and then sends it as message 304. A repeat load for the same id
 * replaces the cached entry, and getSonglistSongs reads the entry back.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

import java.util.ArrayList;
import java.util.HashMap;

class CategorySongsTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final String key;
	final Handler handler;
	CategorySongsTask(RequestManager owner, LyricInfo request, String key, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {
		HashMap<String, ArrayList<Object>> geDanSongs = WebDataApi.getGeDanSongs(request, key, 0, 100);
		owner.songlistSongsById.put(key, geDanSongs);
		Message msg = handler.obtainMessage();
		msg.obj = geDanSongs;
		msg.what = 304;
		handler.sendMessage(msg);
	}
}
