/*
 * Handles the QQ Zone user-info request started from a button in TestQzoneAPIActivity. On success
 * it logs only the user's name, and on failure it logs the error with the response content.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.weibo.qzone.api.QzoneUserInfoHandler;
import com.melnolin.library.weibo.qzone.api.model.QzoneUserInfo;

class QzoneUserInfoCallback extends QzoneUserInfoHandler {

    final TestQzoneAPIActivity activity ;

    QzoneUserInfoCallback(TestQzoneAPIActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onUserInfo(QzoneUserInfo userInfo) {
        Log.v("TestQzoneAPIActivity", "qzone user: " + userInfo.name);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.e("TestQzoneAPIActivity", error.toString() + ",content:" + content);
    }

}
