/*
 * Backs loadRecommendedSonglists on a pool thread. The handler receives the very map stored on
 * RequestManager, so msg.obj and recommendedSonglists refer to one object.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

class TopChannelTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final Handler handler;
	TopChannelTask(RequestManager owner, LyricInfo request, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		// At most 30 entries from offset 0, stored in recommendedSonglists before message 355 is sent.
		owner.recommendedSonglists = WebDataApi.getRecommandGeDans(request, 0, 30);
		Message msg = handler.obtainMessage();
		msg.obj = owner.recommendedSonglists;
		msg.what = 355;
		handler.sendMessage(msg);
	}

}
