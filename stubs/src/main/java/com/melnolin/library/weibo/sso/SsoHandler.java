/*
 * Stand-in for the Sina Weibo SSO SDK's handler (the SDK and the Weibo app cannot be had here).
 * With no Weibo app to hand the sign-in to, authorize opens the library's own Sina sign-in page
 * (OauthActivity), which stores the token; its result, forwarded to handleAuthResult, tells the
 * listener.
 */
package com.melnolin.library.weibo.sso;

import android.app.Activity;
import android.content.Intent;

import com.melnolin.library.weibo.OauthActivity;
import com.melnolin.library.weibo.oauth.OauthException;
import com.melnolin.library.weibo.oauth.OauthPlatform;

public class SsoHandler {

	public static final int REQUEST_CODE_SSO_AUTH = 32973;

	private final Activity activity;
	private AuthListener listener;

	public SsoHandler(Activity activity) {
		this.activity = activity;
	}

	public void authorize(AuthListener listener, int requestCode) {
		this.listener = listener;
		listener.onStart();
		Intent intent = new Intent(activity, OauthActivity.class);
		intent.putExtra("oauth_platform", OauthPlatform.SINA.ordinal());
		intent.putExtra("oauth_comefrom", requestCode);
		activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
	}

	public void handleAuthResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			listener.onComplete();
		} else {
			listener.onError(new OauthException("sign-in not completed", resultCode, "resultCode " + resultCode));
		}
	}
}
