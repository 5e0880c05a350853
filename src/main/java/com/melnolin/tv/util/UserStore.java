/*
 * Stores UserAuth fields as strings in one named SharedPreferences file and reads them back.
 * saveUser writes each field under a fixed lowercase key, loadUser reads the same keys with "" as
 * the default, and clearUser removes every key. Both writes go through ApplyCompat. loadUser
 * returns null when uid, access token and refresh token are all empty, which is how a cleared
 * store or one never saved reads back.
 */
package com.melnolin.tv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.web.bean.UserAuth;

public class UserStore {
    private static final String PREFERENCE_NAME = "melnolin_user_store";

    public static void clearUser(Context context) {
        // clear drops every key in this preferences file, not only the ones saveUser writes.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_APPEND).edit();
        editor.clear();
        ApplyCompat.apply(editor);
    }

    public static void saveUser(Context context, UserAuth user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_APPEND).edit();
        // user must be non-null; each key must match the one loadUser reads, or that value comes
        // back as "".
        editor.putString("uid", user.uid);
        editor.putString("username", user.userName);
        editor.putString("accesstoken", user.accessToken);
        editor.putString("expiresin", user.expiresIn);
        editor.putString("refreshtoken", user.refreshToken);
        editor.putString("profilepath", user.profilePath);
        editor.putString("nickname", user.nickname);
        editor.putString("sexuality", user.sexuality);
        editor.putString("citycode", user.cityCode);
        editor.putString("cityareacode", user.cityAreaCode);
        editor.putString("profileimageurl", user.profileImageUrl);
        editor.putString("avatarlargesquare", user.avatarLargeSquare);
        editor.putString("avatarlargecircle", user.avatarLargeCircle);
        
        ApplyCompat.apply(editor);
    }

    public static UserAuth loadUser(Context context) {
        UserAuth user = new UserAuth();
        // Keys that were never written come back as "".
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_APPEND);

        user.uid  = preferences.getString("uid", "");
        user.userName  = preferences.getString("username", "");
        user.accessToken= preferences.getString("accesstoken", "");
        user.profilePath= preferences.getString("profilepath", "");
        user.expiresIn  = preferences.getString("expiresin", "");
        user.refreshToken     = preferences.getString("refreshtoken", "");
        user.nickname  = preferences.getString("nickname", "");
        user.sexuality    = preferences.getString("sexuality", "");
        user.cityCode    = preferences.getString("citycode", "");
        user.cityAreaCode= preferences.getString("cityareacode", "");
        user.profileImageUrl  = preferences.getString("profileimageurl", "");
        user.avatarLargeSquare   = preferences.getString("avatarlargesquare", "");
        user.avatarLargeCircle = preferences.getString("avatarlargecircle", "");

        // A user with only a uid or only a refresh token still counts as stored; UserSession then
        // decides login by the access token alone.
        if (TextUtils.isEmpty(user.uid)
                && TextUtils.isEmpty(user.accessToken)
                && TextUtils.isEmpty(user.refreshToken)) {
            return null;
        } else {
            return user;
        }
    }
}
