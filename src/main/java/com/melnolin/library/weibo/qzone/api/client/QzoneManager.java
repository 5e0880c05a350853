/*
 * Single shared entry point for Qzone API calls, reached through QzoneManagerHolder's static
 * instance. It builds request parameters from the stored QzoneAuthToken and forwards them to
 * QzoneApiImpl. setToken must come before any request, since every request reads the token and a
 * null token throws NullPointerException.
 */
package com.melnolin.library.weibo.qzone.api.client;

import com.melnolin.library.net.http.HttpCallback;
import com.melnolin.library.weibo.qzone.QzoneAuthToken;
import com.melnolin.library.weibo.qzone.api.QzoneUserInfoHandler;

import java.util.HashMap;

public class QzoneManager {
	
	private QzoneApi apiClient;
	private QzoneAuthToken token;
	
	/**
	 * Package-private so that instances come only from within the package, such as
	 * QzoneManagerHolder.
	 */
	QzoneManager() {
		apiClient = new QzoneApiImpl();
	}
	
	public static QzoneManager getInstance() {
		return QzoneManagerHolder.instance;
	}
	
	/**
	 * Needs setToken called first, since the base params read the token and openid from it.
	 */
	public void requestUserInfo(QzoneUserInfoHandler handler) {
		apiClient.requestUserInfo(buildBaseParams(), handler);
	}
	
	/**
	 * Sends only the access token, without the app id or openid that buildBaseParams adds.
	 */
	public void requestOpenId(HttpCallback handler) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", token.getAccessToken());
		apiClient.requestOpenId(params, handler);
	}
	
	public void shareToQzone(String title, String url, String comment, 
			String summary, String images, HttpCallback handler) {
		// The share fields are added on top of the base parameters. HashMap.put overwrites on a
		// key clash, and null arguments are stored as null values.
		HashMap<String, String> params = buildBaseParams();
		params.put("title", title);
		params.put("url", url);
		params.put("comment", comment);
		params.put("summary", summary);
		params.put("images", images);
		apiClient.shareToQzone(params, handler);
	}

	public void setToken(QzoneAuthToken token) {
		this.token = token;
	}
	
	/**
	 * Builds a new map on each call from the token's access token and openid plus the fixed app
	 * id.
	 */
	public HashMap<String, String> buildBaseParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", token.getAccessToken());
		params.put("oauth_consumer_key", "YOUR_QZONE_APP_ID");
		params.put("openid", token.getOpenId());
		return params;
	}
}
