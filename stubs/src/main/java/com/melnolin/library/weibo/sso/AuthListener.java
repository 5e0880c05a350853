/*
 * Stand-in for the Sina Weibo SSO SDK's sign-in listener (the SDK cannot be had here): the three
 * calls the code makes on it.
 */
package com.melnolin.library.weibo.sso;

import com.melnolin.library.weibo.oauth.OauthException;

public interface AuthListener {

	void onStart();

	void onComplete();

	void onError(OauthException e);
}
