/*
 * Logs Tweibo user-info callbacks for the test activity under its log tag: a user info object is
 * logged verbosely, and an error first goes to the base handler, then is logged.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.weibo.callback.UserInfoHandler;
import com.melnolin.library.weibo.callback.model.TweiboUserInfo;

class TweiboApiListener extends UserInfoHandler {
	final TestTweiboAPIAcitivity activity;

	TweiboApiListener(TestTweiboAPIAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserInfo(TweiboUserInfo userInfo) {
		Log.v(TestTweiboAPIAcitivity.TAG, userInfo.toString());
	}

	@Override
	public void onError(Throwable e, String content) {
		super.onError(e, content);
		Log.e(TestTweiboAPIAcitivity.TAG, e.toString());
	}
}
