/*
 * Second step of the QQ Zone login, run after TestMelnolinAPIActivity.onQzoneAuthorized requests
 * the open id. On success the id is written into the stored QQ Zone account before that account is
 * read back. As a result, loginQZone sends the new open id with the stored access token and
 * reports to the activity's shared loginCallback.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.util.AccountManager;
import com.melnolin.library.melnolin.io.api.RequestManager;
import com.melnolin.library.weibo.qzone.QzoneAuthToken;
import com.melnolin.library.weibo.qzone.QzoneOpenIdHandler;

/**
 * Stores the QQ Zone open id, then logs in to the backend with the QQ Zone account.
 */
class OpenIdCallback extends QzoneOpenIdHandler {

    final TestMelnolinAPIActivity activity ;
    OpenIdCallback(TestMelnolinAPIActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onSuccess(String openId) {
        Log.v(TestMelnolinAPIActivity.TAG, "成功获取到openid:" + openId);
        AccountManager.getInstance().updateQzoneOpenId(activity, openId);
        QzoneAuthToken account = AccountManager.getInstance()
                .getQzoneAccount();
        RequestManager.getInstance().loginQZone(account.getAccessToken(),
                account.getOpenId(), activity.loginCallback);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // The base handler's failure handling runs first, and only then is the error logged here.
        super.onFailure(error, content);
        Log.e(TestMelnolinAPIActivity.TAG, "openid:" + error.toString());
    }

}
