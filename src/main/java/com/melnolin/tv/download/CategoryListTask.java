/*
 * Runs a keyword search on a pool thread and posts the raw result list to the handler as message
 * 382. Nothing is cached in RequestManager, so each search calls WebDataApi again.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

import java.util.ArrayList;

class CategoryListTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final String key;
	final Handler handler;
	CategoryListTask(RequestManager owner, LyricInfo request, String key, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.key = key;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Requests result type "101", at most 100 items from offset 0, with the three trailing
		// arguments left null.
		ArrayList<Object> items = WebDataApi.search(
						request, 
						"101", 
						0, 
						100, 
						key,
						null, 
						null, 
						null);
		Message msg = handler.obtainMessage();
		msg.obj = items;
		msg.what = 382;
		handler.sendMessage(msg);
	}
}
