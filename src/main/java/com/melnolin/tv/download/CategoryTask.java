/*
 * Backs RequestManager.loadSingerSongs and runs on a pool thread with the singer id as its key.
 * The cache is filled before the message is sent, so getSingerSongs(key) already returns the new
 * map when message 302 is handled. A second load for the same id overwrites the entry.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

import java.util.ArrayList;
import java.util.HashMap;

class CategoryTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final String key;
	final Handler handler;
	CategoryTask(RequestManager owner, LyricInfo request, String key, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Up to 100 artist songs for the key, cached in singerSongsById, then delivered as message
		// 302.
		HashMap<String, ArrayList<Object>> songs = WebDataApi.getArtistSongs(request, key, 0, 100);
		owner.singerSongsById.put(key, songs);
		Message msg = handler.obtainMessage();
		msg.obj = songs;
		msg.what = 302;
		handler.sendMessage(msg);
	}
}
