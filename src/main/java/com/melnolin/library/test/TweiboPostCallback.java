/*
 * Reports the outcome of the text tweet from TestTweiboAPIAcitivity.sendWeibo. The base
 * ShareResultHandler processes a failure before the error is logged, and a share result is logged
 * as a boolean.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.weibo.callback.ShareResultHandler;

class TweiboPostCallback extends ShareResultHandler {

    final TestTweiboAPIAcitivity activity ;

    TweiboPostCallback(TestTweiboAPIAcitivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Log.e(TestTweiboAPIAcitivity.TAG, error.toString());
    }

    @Override
    public void onShareResult(boolean result) {
        Log.v(TestTweiboAPIAcitivity.TAG, "分享结果+ " + result);
    }

}
