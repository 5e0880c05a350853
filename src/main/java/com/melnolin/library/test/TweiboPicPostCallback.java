/*
 * Reports the outcome of the image tweet posted by TestTweiboAPIAcitivity. On failure the base
 * handler runs first and the error is logged after it; otherwise the boolean share result is
 * logged.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.weibo.callback.ShareResultHandler;

class TweiboPicPostCallback extends ShareResultHandler {

    final TestTweiboAPIAcitivity activity ;

    TweiboPicPostCallback(TestTweiboAPIAcitivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Log.e(TestTweiboAPIAcitivity.TAG, error.toString());
    }

    @Override
    public void onShareResult(boolean result) {
        Log.v(TestTweiboAPIAcitivity.TAG, "result:" + result);
    }

}
