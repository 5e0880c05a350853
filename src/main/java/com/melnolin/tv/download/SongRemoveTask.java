/*
 * Passes the song ids and token to WebDataApi.collect with flag "02" on a pool thread. The boolean
 * outcome and the same ids return as message 1232 in a Bundle under "result" and "songids", so the
 * receiver knows which songs it covers. Nothing is cached.
 */
package com.melnolin.tv.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

class SongRemoveTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final String token;
	final String[] songIds;
	final Handler handler;
	SongRemoveTask(RequestManager owner, LyricInfo request, String token, String[] songIds, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.token = token;
		this.songIds = songIds;
		this.handler = handler;
	}

	@Override
	public void run() {
		boolean result = WebDataApi.collect(request, token, songIds, "02");		
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putBoolean("result", result);
		data.putStringArray("songids", songIds);
		msg.setData(data);
		msg.what = 1232;
		handler.sendMessage(msg);
	}
}
