/*
 * Saves and restores a user's profile details in one SharedPreferences file, with one key per
 * field. saveUserDetailInfo also resolves the city and city-area names from their codes through
 * CityHelper before writing them, and in doing so it changes the caller's object.
 * loadUserDetailInfo reads every key back with empty or zero defaults and reports a profile that
 * was never saved as null.
 */
package com.melnolin.library.melnolin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melnolin.library.melnolin.io.model.UserDetailInfo;
import com.melnolin.library.util.SharedPrefsCompat;

/**
 * <pre>
 * 用户详细信息的简单存储. 存储uid, 昵称, 性别, 头像, 城市及城市区域,
 * </pre>
 * 
 */
public class UserDetailStore {

    public static UserDetailInfo loadUserDetailInfo(final Context context) {
        UserDetailInfo detailInfo = new UserDetailInfo();

        final SharedPreferences sp = context.getSharedPreferences("melnolin_user_detailinfo_store",
                Context.MODE_APPEND);
        detailInfo.userId = sp.getString("uid", "");
        detailInfo.nick = sp.getString("nick", "");
        detailInfo.cityCode = sp.getInt("city_code", 0);
        detailInfo.cityAreaCode = sp.getInt("city_area_code", 0);
        detailInfo.sexuality = sp.getString("sexuality", "");
        detailInfo.avatarUrl = sp.getString("profile_image_url", "");
        detailInfo.avatarUrlBig = sp.getString("avatar_large", "");
        detailInfo.avatarUrlBigCircle = sp.getString("avatar_large_c", "");
        detailInfo.cityName = sp.getString("city_name", "");
        detailInfo.cityAreaName = sp.getString("city_area_name", "");

        // The profile counts as never saved only when uid, nick and the large avatar are all
        // empty. If any one of them is present, the object is returned even when its other fields
        // are blank.
        if (TextUtils.isEmpty(detailInfo.userId) && TextUtils.isEmpty(detailInfo.nick)
                && TextUtils.isEmpty(detailInfo.avatarUrlBig)) {
            detailInfo = null;
        }

        return detailInfo;
    }

    public static void saveUserDetailInfo(final Context context,
            final UserDetailInfo detailInfo) {
        final SharedPreferences sp = context.getSharedPreferences("melnolin_user_detailinfo_store",
                Context.MODE_APPEND);
        final SharedPreferences.Editor editor = sp.edit();

        editor.putString("uid", detailInfo.userId);
        editor.putString("nick", detailInfo.nick);
        editor.putInt("city_code", detailInfo.cityCode);
        editor.putInt("city_area_code", detailInfo.cityAreaCode);
        editor.putString("sexuality", detailInfo.sexuality);
        editor.putString("profile_image_url", detailInfo.avatarUrl);
        editor.putString("avatar_large", detailInfo.avatarUrlBig);
        editor.putString("avatar_large_c", detailInfo.avatarUrlBigCircle);
        // 填补城市、城市区域名称
        CityHelper.fillCityNames(context, detailInfo);

        // The names are written only after fillCityNames has run, so they match the codes just
        // stored. When no city matches, the names already on detailInfo are saved unchanged.
        editor.putString("city_name", detailInfo.cityName);
        editor.putString("city_area_name", detailInfo.cityAreaName);

        // Nothing reaches storage until this single apply or commit, so all the fields land
        // together.
        SharedPrefsCompat.applyEditor(editor);
    }

}
