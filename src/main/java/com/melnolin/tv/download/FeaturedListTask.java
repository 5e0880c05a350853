/*
 * Backs loadRecommendedAlbums on a pool thread. msg.obj is the same map that was just stored in
 * recommendedAlbums, so the handler and later readers of the field see one object.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

class FeaturedListTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final Handler handler;
	FeaturedListTask(RequestManager owner, LyricInfo request, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Stores the recommended albums, up to 30, in recommendedAlbums and sends message 353.
		owner.recommendedAlbums = WebDataApi.getRecommandAlbums(request, 0, 30);
		Message msg = handler.obtainMessage();
		msg.obj = owner.recommendedAlbums;
		msg.what = 353;
		handler.sendMessage(msg);
	}
}
