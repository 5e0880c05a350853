/*
 * Sends the three Qzone operations over HTTP through HttpApiClient, with the base URL set to
 * QzoneBase's host and a fixed relative path for each call.
 */
package com.melnolin.library.weibo.qzone.api.client;

import com.melnolin.library.net.http.HttpApiClient;
import com.melnolin.library.net.http.HttpCallback;

import java.util.HashMap;

public class QzoneApiImpl extends HttpApiClient implements QzoneApi {

	/**
	 * Each relative path below is resolved against this base URL.
	 */
	public QzoneApiImpl() {
		baseUrl = QzoneBase.QZONE_BASE_URL;
	}

	/**
	 * Performs a GET on /user/get_simple_userinfo.
	 */
	@Override
	public void requestUserInfo(HashMap<String, String> params, HttpCallback handler) {
		get("/user/get_simple_userinfo", params, handler);
	}

	/**
	 * Performs a GET on /oauth2.0/me with an extra true argument passed to HttpApiClient.
	 */
	@Override
	public void requestOpenId(HashMap<String, String> params, HttpCallback handler) {
		get("/oauth2.0/me", params, handler, true);
	}

	/**
	 * Performs a POST on /share/add_share.
	 */
	@Override
	public void shareToQzone(HashMap<String, String> params, HttpCallback handler) {
		// Passes the same extra true argument as requestOpenId.
		post("/share/add_share", params, handler, true);
	}

}
