package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

import java.util.HashMap;

class SongInfoMapTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final String token;
	final String[] songIds;
	final Handler handler;
	SongInfoMapTask(RequestManager owner, LyricInfo request, String token, String[] songIds, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.token = token;
		this.songIds = songIds;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Returns a map for the given ids under this token; it is not cached and is delivered as
		// message 1234.
		HashMap<String, String> collectStates = WebDataApi.validateCollect(request, token, songIds);
		Message msg = handler.obtainMessage();
		msg.obj = collectStates;
		msg.what = 1234;
		handler.sendMessage(msg);
	}
}
