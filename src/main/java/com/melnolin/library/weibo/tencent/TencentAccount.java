package com.melnolin.library.weibo.tencent;

import com.melnolin.library.weibo.oauth.OauthToken;

import java.util.HashMap;

/**
 * The Tencent Weibo OAuth token: the OauthToken fields plus the openkey the redirect carries.
 */
public class TencentAccount extends OauthToken {

	/**
	 * "" instead of null when the redirect carried no openkey.
	 */
	private String openKey = "";

	public TencentAccount() {

	}

	public String getOpenKey() {
		return openKey;
	}

	public void setOpenKey(String openKey) {
		this.openKey = openKey;
	}

	/**
	 * The parameters every open.t.qq.com call carries. A new map on each call, so callers can add
	 * their own keys.
	 */
	public HashMap<String, String> getBaseParams() {
		// The token values are read at call time, so a token that changes is picked up by the next
		// call.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("oauth_consumer_key", "YOUR_TWEIBO_APP_KEY");
		params.put("access_token", getAccessToken());
		params.put("openid", getOpenId());
		params.put("oauth_version", "2.a");
		params.put("format", "json");
		return params;
	}
}
