/*
 * Shared login callback for password login, registration and each third-party login in
 * TestMelnolinAPIActivity. When the returned user carries credentials, it is saved and its login
 * type is logged. In every case the status is then logged, and the activity fetches the detailed
 * profile with the user's access token.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.melnolin.util.UserStore;
import com.melnolin.library.melnolin.io.OauthLoginHandler;
import com.melnolin.library.melnolin.io.model.UserInfo;

class LoginCallback  extends OauthLoginHandler {

    final TestMelnolinAPIActivity activity ;
    LoginCallback(TestMelnolinAPIActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onUserLoaded(UserInfo user) {
        if (user.hasCredentials()) {
            UserStore
                    .saveUserInfo(activity.getApplicationContext(), user);
            // Runs only after saveUserInfo has been called, so the conversion of expires_in
            // through setExpiresFromSeconds happens after the save call, not before it.
            user.setExpiresFromSeconds(user.expires_in);
            Log.v(TestMelnolinAPIActivity.TAG, "accessToken received");
            Log.v(TestMelnolinAPIActivity.TAG,
                    "loginType : " + user.mLoginType.toString() + "user.ordinal"
                            + user.mLoginType.ordinal());

            switch (user.mLoginType) {
                case SINA:
                    Log.v(TestMelnolinAPIActivity.TAG, "我是新浪微博登陆");
                    break;
            }

        }
        Log.v(TestMelnolinAPIActivity.TAG, "onSuccess" + user.statusValue);
        Log.v(TestMelnolinAPIActivity.TAG, "onSuccess" + user.statusCode);
        // Reached even when hasCredentials is false, so fetchUserInfo then runs with whatever
        // accessToken this object holds.
        activity.fetchUserInfo(user);
    }

    @Override
    public void onFailure(Throwable error, String content) {

    }

    @Override
    public void onFinish() {

    }
}
