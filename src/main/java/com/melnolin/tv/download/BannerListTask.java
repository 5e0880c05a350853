/*
 * Loads recommended songs for the shared RequestManager on a pool thread. The field is assigned
 * before the message goes out, so a handler that receives it can read either msg.obj or
 * recommendedSongs and get the same map.
 */
package com.melnolin.tv.download;

import android.os.Handler;
import android.os.Message;

import com.web.api2.WebDataApi;
import com.web.bean.LyricInfo;

class BannerListTask implements Runnable {
	final RequestManager owner;
	final LyricInfo request;
	final Handler handler;
	BannerListTask(RequestManager owner, LyricInfo request, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Up to 100 songs from offset 0, stored in recommendedSongs and sent as message 351.
		owner.recommendedSongs = WebDataApi.getRecommandSongs(request, 0, 100);
		Message msg = handler.obtainMessage();
		msg.obj = owner.recommendedSongs;
		msg.what = 351;
		handler.sendMessage(msg);
	}
}
