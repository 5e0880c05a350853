/*
 * The three Qzone operations each take a flat parameter map and a callback that receives the HTTP
 * response.
 */
package com.melnolin.library.weibo.qzone.api.client;

import com.melnolin.library.net.http.HttpCallback;

import java.util.HashMap;

public interface QzoneApi {

	void requestUserInfo(HashMap<String, String> params, HttpCallback handler);
	
	void requestOpenId(HashMap<String, String> params, HttpCallback handler);
	
	void shareToQzone(HashMap<String, String> params, HttpCallback handler);
}
