/*
 * Backs loadRecommendedSingers. The handler receives the very map stored in recommendedSingers as
 * message 352, so msg.obj and the field refer to one object.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

class NewReleaseTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final Handler handler;
	NewReleaseTask(RequestManager owner, LyricInfo request, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Stores the recommended artist result, up to 30 from offset
		// 0.
		owner.recommendedSingers = WebDataApi.getRecommandArtists(request, 0, 30);
		Message msg = handler.obtainMessage();
		msg.obj = owner.recommendedSingers;
		msg.what = 352;
		handler.sendMessage(msg);
	}

}
