/*
 * Logs Sina status-update callbacks for the test activity: a returned status is logged verbosely,
 * and an error is handed to the base handler before the throwable and response content are logged.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.weibo.oauth.sina.SinaUpdateStatusHandler;
import com.melnolin.library.weibo.oauth.sina.model.SinaStatus;

class WeiboDebugListener extends SinaUpdateStatusHandler {
	final TestWeiboApiActivity activity;

	WeiboDebugListener(TestWeiboApiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatusUpdated(SinaStatus status) {
		Log.v(TestWeiboApiActivity.TAG, status.toString());
	}

	@Override
	public void onError(Throwable e, String content) {
		super.onError(e, content);
		Log.v(TestWeiboApiActivity.TAG, e.toString() + ",content" + content);
	}
}
