/*
 * Final step of each login in TestMelnolinAPIActivity. It receives the detailed profile requested
 * by fetchUserInfo, saves it through UserDetailStore with the application context and logs it. A
 * failure is only logged with its response content.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.melnolin.util.UserDetailStore;
import com.melnolin.library.melnolin.io.UserDetailInfoHandler;
import com.melnolin.library.melnolin.io.model.UserDetailInfo;

class UserInfoCallback extends UserDetailInfoHandler {

    final TestMelnolinAPIActivity activity ;
    UserInfoCallback(TestMelnolinAPIActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onUserDetailLoaded(UserDetailInfo userDetailInfo) {
        UserDetailStore.saveUserDetailInfo(activity.getApplicationContext(),
                userDetailInfo);
        Log.v(TestMelnolinAPIActivity.TAG, "获取用户详细信息成功:" + userDetailInfo.toString());

    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.e(TestMelnolinAPIActivity.TAG, error.toString() + ",content" + content);
    }
}
