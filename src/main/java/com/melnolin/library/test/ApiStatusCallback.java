/*
 * Receives the result of the app-version request that TestMelnolinAPIActivity.initMelnolinSdk
 * starts, and only logs it. A loaded UpdateInfo is logged through its toString, and a failure is
 * logged with the response content; both go at error level under the activity's tag.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.melnolin.io.UpdateInfoHandler;
import com.melnolin.library.melnolin.io.model.UpdateInfo;

class ApiStatusCallback extends UpdateInfoHandler {

    final TestMelnolinAPIActivity activity ;
    ApiStatusCallback(TestMelnolinAPIActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onUpdateInfoLoaded(UpdateInfo updateInfo) {
        Log.e(TestMelnolinAPIActivity.TAG, updateInfo.toString());
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.e(TestMelnolinAPIActivity.TAG, "error:" + error.toString() + "content:" + content);
    }


}
