/*
 * Fetches the search association words for a key on a pool thread and posts the list as message
 * 130. Nothing is stored on RequestManager, so each call goes to WebDataApi again.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

import java.util.ArrayList;

class StringListByKeyTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final String key;
	final Handler handler;
	StringListByKeyTask(RequestManager owner, LyricInfo request, String key, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {
		ArrayList<String> strings = WebDataApi.getSearchAssociationWords(request, key);
		Message msg = handler.obtainMessage();
		msg.obj = strings;
		msg.what = 130;
		handler.sendMessage(msg);
	}
}
