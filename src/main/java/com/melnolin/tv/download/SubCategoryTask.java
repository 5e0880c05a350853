/*
 * Backs loadAlbumSongs and runs on a pool thread with the album id as its key. The cache write
 * comes before the send, so getAlbumSongs(key) already returns the new map when message 303 is
 * handled. Reloading the same id overwrites the earlier entry.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

import java.util.ArrayList;
import java.util.HashMap;

class SubCategoryTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final String key;
	final Handler handler;
	SubCategoryTask(RequestManager owner, LyricInfo request, String key, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Up to 100 album songs for the key, cached in albumSongsById, then delivered as message
		// 303.
		HashMap<String, ArrayList<Object>> albumSongs = WebDataApi.getAlbumSongs(request, key, 0, 100);
		owner.albumSongsById.put(key, albumSongs);
		Message msg = handler.obtainMessage();
		msg.obj = albumSongs;
		msg.what = 303;
		handler.sendMessage(msg);
	}
}
