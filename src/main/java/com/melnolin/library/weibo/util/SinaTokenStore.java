/*
 * Saves an OauthToken into its own preferences file. The access token goes under token, the expiry
 * under expiresTime, and the refresh token under key uid. The edit is then committed through
 * SharedPrefsCompat.applyEditor.
 */
package com.melnolin.library.weibo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnolin.library.util.SharedPrefsCompat;
import com.melnolin.library.weibo.oauth.OauthToken;

/**
 * access token存储类
 *
 */
public class SinaTokenStore {
    public static void saveToken(Context context, OauthToken token) {
        SharedPreferences preferences = context
                .getSharedPreferences("sina_token_store", Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token.getAccessToken());
        editor.putLong("expiresTime", token.getExpiresAt());
        editor.putString("uid", token.getRefreshToken());
        SharedPrefsCompat.applyEditor(editor);
    }
}
