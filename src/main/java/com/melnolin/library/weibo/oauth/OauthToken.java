/*
 * Holds an access token, openid, refresh token and expiry as absolute epoch milliseconds. An
 * expiry of 0 means none is known, and isValid treats such a token as never expiring.
 */
package com.melnolin.library.weibo.oauth;

import android.text.TextUtils;

/**
 * OauthToken
 */
public class OauthToken {

	// OAuth的token
	private String accessToken = "";
	private String openId = "";
	private String refreshToken = "";
	// OAuth的过期时间
	private long expiresAt = 0;

	public OauthToken() {

	}

	/**
	 * expiresIn is in seconds. For "3600" at time T the expiry becomes T + 3,600,000 ms. A
	 * non-numeric string throws NumberFormatException.
	 */
	public OauthToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getOpenId() {
		return openId;
	}
	
	/**
	 * Valid only when the token is non-empty and either has no expiry (0) or the current time is
	 * still before it.
	 */
	public boolean isValid() {
		return (!TextUtils.isEmpty(accessToken))
				&& (expiresAt == 0 || (System.currentTimeMillis() < expiresAt));
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * Null or "0" returns without touching expiresAt, so any existing expiry, including 0 for
	 * none, is kept.
	 */
	public void setExpiresIn(String expiresIn) {
		if (expiresIn == null || expiresIn.equals("0")) {
			return;
		} else {
			setExpiresAt(System.currentTimeMillis() + Long.parseLong(expiresIn)
					* 1000);
		}
	}
	
	public long getExpiresAt() {
		return expiresAt;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
