/*
 * Keeps the signed-in user in memory and mirrors every change into UserStore. init must run before
 * setUser or clearUser, because those write through the context it stores; init also loads any
 * saved user. The getters return an empty string rather than null whenever no user with an access
 * token is held.
 */
package com.melnolin.tv.util;

import android.content.Context;
import android.text.TextUtils;

import com.web.bean.UserAuth;

public class UserSession {

    private Context context;
    private UserAuth user;

    UserSession() {
    }

    public static UserSession getInstance() {
        return UserSessionHolder.instance;
    }

    public void init (Context n_context) {
        // Keeps the application context rather than the caller's, so the long-lived instance does
        // not hold an activity.
        context = n_context.getApplicationContext();
        user    = UserStore.loadUser(context);
    }

    public void setUser(UserAuth user) {
        this.user = user;
        UserStore.saveUser(context, this.user);
    }

    public void clearUser() {
        this.user = null;
        UserStore.clearUser(context);
    }

    public String getAccessToken() {
        return isLoggedIn() ? user.accessToken : "";
    }

    public String getUsername() {
        return isLoggedIn() ? (TextUtils.isEmpty(user.userName) ? "" : user.userName) : "";
    }

    public boolean isLoggedIn() {
        return user != null && !TextUtils.isEmpty(user.accessToken);
    }

    public String getAvatarUrl() {
        return isLoggedIn() ? (TextUtils.isEmpty(user.avatarLargeSquare) ? "" : user.avatarLargeSquare) : "";
    }
}
