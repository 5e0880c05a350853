package com.melnolin.library.weibo.tweibo;

import android.os.Bundle;

import com.melnolin.library.weibo.oauth.OauthToken;
import com.melnolin.library.weibo.tencent.TencentAccount;
import com.melnolin.library.weibo.util.UrlUtil;

/**
 * Reads the token part of a Tencent (QQ Zone, Tencent Weibo) redirect:
 * "access_token=...&expires_in=...&openid=...&openkey=...&refresh_token=...".
 */
public class TokenParser {

	/**
	 * Fills the token from the parameters; returns false, leaving the token untouched, when there
	 * is no access_token.
	 */
	public static boolean parse(String data, OauthToken token) {
		// The keys read below are those of the redirect's token part, as shown in the class
		// comment.
		Bundle values = UrlUtil.decodeUrl(data);
		String accessToken = values.getString("access_token");
		// An empty access_token counts as missing, and nothing is changed.
		if (accessToken == null || accessToken.length() == 0) {
			return false;
		}
		token.setAccessToken(accessToken);
		// Unlike the other fields, expires_in is set even when it is absent, and then set to null.
		token.setExpiresIn(values.getString("expires_in"));
		// Optional keys are checked with containsKey, so when they are absent the token keeps its
		// earlier values.
		if (values.containsKey("openid")) {
			token.setOpenId(values.getString("openid"));
		}
		if (values.containsKey("refresh_token")) {
			token.setRefreshToken(values.getString("refresh_token"));
		}
		// Only a TencentAccount holds openkey. Other tokens ignore it.
		if (token instanceof TencentAccount && values.containsKey("openkey")) {
			((TencentAccount) token).setOpenKey(values.getString("openkey"));
		}
		return true;
	}
}
