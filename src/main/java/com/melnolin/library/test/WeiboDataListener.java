/*
 * Receives the result of a Sina status update for the test activity and logs the returned status
 * verbosely; errors are passed to the base handler and not logged here.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.weibo.oauth.sina.SinaUpdateStatusHandler;
import com.melnolin.library.weibo.oauth.sina.model.SinaStatus;

class WeiboDataListener extends SinaUpdateStatusHandler {
	final TestWeiboApiActivity activity;

	WeiboDataListener(TestWeiboApiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatusUpdated(SinaStatus status) {
		Log.v(TestWeiboApiActivity.TAG, status.toString());
	}

	@Override
	public void onError(Throwable e, String content) {
		super.onError(e, content);

	}

}
