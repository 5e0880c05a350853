/*
 * Saves and restores a signed-in user's id, tokens, profile path, expiry and login platform in one
 * SharedPreferences file. loadUserInfo rebuilds a UserInfo from those keys and returns null when
 * no credentials were ever saved. Otherwise it attaches the profile details from UserDetailStore,
 * which saveUserInfo does not write.
 */
package com.melnolin.library.melnolin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melnolin.library.melnolin.io.model.UserInfo;
import com.melnolin.library.util.SharedPrefsCompat;
import com.melnolin.library.weibo.oauth.OauthPlatform;

/**
 * <pre>
 * 简单的存储。存储uid、token、过期时间和登录类型 
 * used to store user info
 * </pre>
 * 
 */
public class UserStore {
	public static UserInfo loadUserInfo(final Context context) {
		UserInfo user = new UserInfo();

		final SharedPreferences sp = context.getSharedPreferences(
				"melnolin_user_store", Context.MODE_APPEND);

		user.userId = sp.getString("uid", "");
		user.refreshToken = sp.getString("refresh_token", "");
		user.accessToken = sp.getString("access_token", "");
		user.profilePath = sp.getString("profile_path", "");
		// Expiry is stored as a string. A never-saved value reads as "0", and trimmed text that is
		// not a number makes Long.parseLong throw.
		final String expires = sp.getString("expires_time", "0").trim();
		user.setExpiresTime(Long.parseLong(expires));
		user.mLoginTypeCode = sp.getInt("login_type_code", 0);
		// The stored code is an enum ordinal, so it keeps its meaning only while OauthPlatform
		// keeps its constant order. A code outside the enum's range throws.
		user.mLoginType = OauthPlatform.values()[user.mLoginTypeCode];

		if (TextUtils.isEmpty(user.userId) && TextUtils.isEmpty(user.accessToken) && TextUtils.isEmpty(user.refreshToken)) {
			user = null;
		} else {
			user.detailInfo = UserDetailStore.loadUserDetailInfo(context);
		}

		return user;
	}

	public static void saveUserInfo(final Context context, final UserInfo user) {
		final SharedPreferences sp = context.getSharedPreferences(
				"melnolin_user_store", Context.MODE_APPEND);
		final SharedPreferences.Editor editor = sp.edit();

		editor.putString("uid", user.userId);
		editor.putString("refresh_token", user.refreshToken);
		editor.putString("access_token", user.accessToken);
		editor.putString("profile_path", user.profilePath);
		editor.putString("expires_time", user.expires_in);

		// mLoginType must be set before saving, since its ordinal is what loadUserInfo maps back.
		editor.putInt("login_type_code", user.mLoginType.ordinal());

		SharedPrefsCompat.applyEditor(editor);
	}
}
