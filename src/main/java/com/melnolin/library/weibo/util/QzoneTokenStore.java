/*
 * Saves a QzoneAuthToken into its own preferences file: the access token under token, the expiry
 * under expiresTime and the open id under openId. It then commits the edit through
 * SharedPrefsCompat.applyEditor.
 */
package com.melnolin.library.weibo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnolin.library.util.SharedPrefsCompat;
import com.melnolin.library.weibo.qzone.QzoneAuthToken;

/**
 * access token存储类
 */
public class QzoneTokenStore extends SinaTokenStore{
    public static void saveToken(Context context, QzoneAuthToken token) {
        SharedPreferences preferences = context
                .getSharedPreferences("qzone_token_store", Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("token", token.getAccessToken());
        editor.putLong("expiresTime", token.getExpiresAt());
        editor.putString("openId", token.getOpenId());
        SharedPrefsCompat.applyEditor(editor);
    }
}
