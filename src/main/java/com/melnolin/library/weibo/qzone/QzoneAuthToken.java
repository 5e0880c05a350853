/*
 * Qzone OAuth token that adds its own accessToken field, set and read only through setAccessToken2
 * and getAccessToken2.
 */
package com.melnolin.library.weibo.qzone;

import com.melnolin.library.weibo.oauth.OauthToken;

public class QzoneAuthToken extends OauthToken {

	private String accessToken;

	public QzoneAuthToken() {

	}

	public String getAccessToken2() {
		return accessToken;
	}

	public void setAccessToken2(String accessToken) {
		this.accessToken = accessToken;
	}

}
