/*
 * Stand-in for the Sina Weibo open API SDK's share manager (the SDK cannot be had here): keeps the
 * signed-in token and makes the three calls the code uses against the Sina open API over HTTPS,
 * through the library's own HTTP client, in the shape of its siblings WeiboManager and QzoneManager.
 */
package com.melnolin.library.weibo.oauth.api.share;

import com.melnolin.library.net.http.HttpApiClient;
import com.melnolin.library.net.http.HttpCallback;
import com.melnolin.library.weibo.oauth.OauthToken;

import java.util.HashMap;

public class SinaWeiboManager {

	private static final SinaWeiboManager instance = new SinaWeiboManager();

	private final SinaApi api = new SinaApi();
	private OauthToken token;

	public static SinaWeiboManager getInstance() {
		return instance;
	}

	public void setShareHandler(OauthToken token) {
		this.token = token;
	}

	public void getFriendsTimeline(HttpCallback handler) {
		api.get("/statuses/friends_timeline.json", baseParams(), handler);
	}

	public void publishWeibo(String text, HttpCallback handler) {
		HashMap<String, String> params = baseParams();
		params.put("status", text);
		api.post("/statuses/update.json", params, handler);
	}

	public void publishPicWeibo(String text, String picUrl, HttpCallback handler) {
		HashMap<String, String> params = baseParams();
		params.put("status", text);
		params.put("url", picUrl);
		api.post("/statuses/upload_url_text.json", params, handler);
	}

	private HashMap<String, String> baseParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", token == null ? "" : token.getAccessToken());
		return params;
	}

	static class SinaApi extends HttpApiClient {
		SinaApi() {
			baseUrl = "https://api.weibo.com/2";
		}
	}
}
