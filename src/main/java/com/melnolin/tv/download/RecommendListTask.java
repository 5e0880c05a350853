/*
 * Fetches the folders for the access token that UserSession holds when the task runs, not when the
 * task was queued. It keeps them in RequestManager.folders and posts that same list to the
 * handler.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.melnolin.tv.util.UserSession;
import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

class RecommendListTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final Handler handler;
	RecommendListTask(RequestManager owner, LyricInfo request, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		owner.folders = WebDataApi.getFolders(
						request, 
						UserSession.getInstance().getAccessToken());
		Message msg = handler.obtainMessage();
		msg.obj = owner.folders;
		// Message 108 carries the same list that was stored in folders.
		msg.what = 108;
		handler.sendMessage(msg);
	}
}
