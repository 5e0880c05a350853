/*
 * Backs loadRanks on a pool thread. The ArrayList of RecommendInfo is kept on RequestManager, and
 * that same list is handed to the handler, so readers of ranks see what the message carried.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

class HomeListTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final Handler handler;
	HomeListTask(RequestManager owner, LyricInfo request, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The ranks list is stored in ranks and sent as message 106.
		owner.ranks = WebDataApi.getRanks(request);
		Message msg = handler.obtainMessage();
		msg.obj = owner.ranks;
		msg.what = 106;
		handler.sendMessage(msg);
	}
}
