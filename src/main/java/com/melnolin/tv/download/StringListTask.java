/*
 * Loads the search hot words into RequestManager.hotWords and posts that same list as message 117.
 * The field keeps the last result for later readers.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

class StringListTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final Handler handler;
	StringListTask(RequestManager owner, LyricInfo request, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		owner.hotWords = WebDataApi.getSearchHotWords(request);
		Message msg = handler.obtainMessage();
		msg.obj = owner.hotWords;
		msg.what = 117;
		handler.sendMessage(msg);
	}
}
