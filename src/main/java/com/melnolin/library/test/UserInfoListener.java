/*
 * Logs Sina user-info callbacks for the test API activity: the user's name on success, and on
 * error the throwable with the response content, without calling the base handler's onError.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.weibo.oauth.sina.SinaUserInfoHandler;
import com.melnolin.library.weibo.oauth.sina.model.SinaUserInfo;

class UserInfoListener extends SinaUserInfoHandler {
	final TestWeiboApiActivity activity;

	UserInfoListener(TestWeiboApiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserInfo(SinaUserInfo user) {
		Log.v(TestWeiboApiActivity.TAG, "user:" + user.name);
	}

	@Override
	public void onError(Throwable e, String content) {
		Log.e(TestWeiboApiActivity.TAG, "error : " + e + ",content;" + content);
	}
}
