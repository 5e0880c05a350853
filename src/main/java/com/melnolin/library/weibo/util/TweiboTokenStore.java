/*
 * Saves five values of a TencentAccount into its own preferences file, one key each: access token,
 * expiry, open id, open key and refresh token. The expiry is stored under expires_in. The edit is
 * committed through SharedPrefsCompat.applyEditor.
 */
package com.melnolin.library.weibo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnolin.library.util.SharedPrefsCompat;
import com.melnolin.library.weibo.tencent.TencentAccount;

public class TweiboTokenStore {

    public static void saveToken(Context context, TencentAccount token) {
        SharedPreferences preferences = context
                .getSharedPreferences("tweibo_token_store", Context.MODE_APPEND);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("access_token", token.getAccessToken());
        editor.putLong("expires_in", token.getExpiresAt());
        editor.putString("openid", token.getOpenId());
        editor.putString("openkey", token.getOpenKey());
        editor.putString("refresh_token", token.getRefreshToken());
        SharedPrefsCompat.applyEditor(editor);
    }
}
