/*
 * Bridges the Sina single-sign-on flow back to TestMelnolinAPIActivity. Only completion is acted
 * on, by calling onSinaAuthorized to log in to the backend; start and error events do nothing.
 */
package com.melnolin.library.test;

import android.util.Log;

import com.melnolin.library.weibo.oauth.OauthException;
import com.melnolin.library.weibo.sso.AuthListener;

public class SinaLoginListener implements AuthListener {

    final TestMelnolinAPIActivity activity ;

    public SinaLoginListener(TestMelnolinAPIActivity activity) {
        this.activity = activity ;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(OauthException e) {

    }

    @Override
    public void onComplete() {
        Log.v(TestMelnolinAPIActivity.TAG, "onComplete");
        activity.onSinaAuthorized();
    }
}
