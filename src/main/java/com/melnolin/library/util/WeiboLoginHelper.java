/*
 * Starts a login for Sina Weibo, Tencent Weibo or Qzone. Every path first sets the platform on the
 * OauthManager singleton, then either launches OauthActivity with the platform's ordinal and the
 * request code or, for Sina only, hands off to an SsoHandler.
 */
package com.melnolin.library.util;

import android.app.Activity;

import com.melnolin.library.weibo.OauthActivity;
import com.melnolin.library.weibo.oauth.OauthManager;
import com.melnolin.library.weibo.oauth.OauthPlatform;
import com.melnolin.library.weibo.sso.AuthListener;
import com.melnolin.library.weibo.sso.SsoHandler;

public class WeiboLoginHelper {

	/**
	 * 使用授权页面（OauthActivity）登录新浪微博。
	 */
	public static void loginSina(Activity context, int requestCode) {
		loginSinaWithCallback(context, requestCode, null, null);
	}
	
	/**
	 * 使用SsoHandler进行登录新浪微博。
	 */
	public static void loginSinaWithCallback(Activity context, int requestCode, SsoHandler ssoHandler, AuthListener listener) {
		OauthManager.getInstance().setPlatform(OauthPlatform.SINA);
		// A null handler takes the OauthActivity route, and the listener is then ignored.
		if (ssoHandler == null) {
			OauthActivity.start(context, OauthPlatform.SINA.ordinal(), requestCode);
		} else {
			ssoHandler.authorize(listener, requestCode);
		}
	}
	
	public static void loginSinaWithCallback(SsoHandler ssoHandler, AuthListener listener) {
		// This overload passes no Activity and -1 as the request code, so it depends on a non-null
		// handler taking the SSO branch.
		loginSinaWithCallback(null, -1, ssoHandler, listener);
	}

	/**
	 * 使用授权页面（OauthActivity）登录腾讯微博。
	 */
	public static void loginTencentWeibo(Activity context, int requestCode) {
		OauthManager.getInstance().setPlatform(OauthPlatform.TWEIBO);
		OauthActivity.start(context, OauthPlatform.TWEIBO.ordinal(), requestCode);
	}

	public static void loginQzone(Activity context, int requestCode) {
		OauthManager.getInstance().setPlatform(OauthPlatform.QZONE);
		OauthActivity.start(context, OauthPlatform.QZONE.ordinal(), requestCode);
	}
}
