/*
 * Backs RequestManager.loadRankSongs and runs on a pool thread with the rank id as its key. The
 * cache is written before the message is sent, so getRankSongs(key) already returns the new map
 * when message 306 is handled. Reloading the same id overwrites the earlier entry.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

import java.util.ArrayList;
import java.util.HashMap;

class ExtraCategoryTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final String key;
	final Handler handler;
	ExtraCategoryTask(RequestManager owner, LyricInfo request, String key, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Up to 100 rank songs for the key; cached in rankSongsById before message 306 is sent.
		HashMap<String, ArrayList<Object>> rankSongs = WebDataApi.getRankSongs(request, key, 0, 100);
		owner.rankSongsById.put(key, rankSongs);
		Message msg = handler.obtainMessage();
		msg.obj = rankSongs;
		msg.what = 306;
		handler.sendMessage(msg);
	}
}
