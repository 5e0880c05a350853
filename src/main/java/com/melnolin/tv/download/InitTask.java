/*
 * Runs the startup WebDataApi.getInfoMap call on a pool thread, then sets started and sends empty
 * message 191. Because started is set only after the call returns, it stays false while the call
 * is in progress.
 */
package com.melnolin.tv.download;

import android.content.Context;
import android.os.Handler;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

class InitTask implements Runnable {
	final RequestManager owner;
	final Context context;
	final LyricInfo request;
	final Handler handler;
	InitTask(RequestManager owner, Context context, LyricInfo request, Handler handler) {
		this.owner = owner;
		this.context = context;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		WebDataApi.getInfoMap(context, request);
		owner.started = true;
		handler.sendEmptyMessage(191);
	}
}
