/*
 * Test screen for Sina Weibo calls through SinaWeiboManager, with three buttons bound in onCreate.
 * Reading the friends timeline and posting with an image URL both need a stored Sina account that
 * is still valid. Without one, the image post logs a hint. The plain text post is sent with no
 * account check and a fixed text.
 */
package com.melnolin.library.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.melnolin.library.R;
import com.melnolin.library.util.AccountManager;
import com.melnolin.library.weibo.oauth.api.share.SinaWeiboManager;

import java.util.Random;

public class TestWeiboApiActivity extends Activity implements
        View.OnClickListener {

    static final String TAG = TestWeiboApiActivity.class.getSimpleName();

    private void bindButtons() {
        findViewById(R.id.testWeiboApiActivity_sendNewWeibo).setOnClickListener(this);
        findViewById(R.id.testWeiboApiActivity_sendNewWeiboWithPic).setOnClickListener(this);
        findViewById(R.id.testWeiboApiActivity_getFriendsTimeline).setOnClickListener(this);
    }

    // 获取当前用户最新微博
    private void getFriendsTimeline() {
        // Runs only with a valid Sina account; otherwise nothing is logged.
        if ((AccountManager.getInstance().hasSinaAccount())
                && (AccountManager.getInstance().getSinaAccount().isValid())) {
            SinaWeiboManager.getInstance().getFriendsTimeline(new UserInfoListener(this));
        }
    }

    // 发布一条带图片的微博
    private void sendPicWeibo() {
        if ((AccountManager.getInstance().hasSinaAccount())
                && (AccountManager.getInstance().getSinaAccount().isValid())) {
            // nextInt(10) appends a number from 0 to 9 to the text, and WeiboDataListener receives
            // the reply.
            SinaWeiboManager.getInstance().publishPicWeibo("测试一下带url图片地址的微博" + new Random().nextInt(10),
                    "http://img.example/imgs/android.jpg",
                    new WeiboDataListener(this));
        } else {
            Log.v(TAG, "用户未授权,或者授权已过期,请重新授权");

        }

    }

    // 发送一条新微博
    private void sendWeibo() {
        // Sent without checking AccountManager for a Sina account, and WeiboDebugListener receives
        // the reply.
        SinaWeiboManager.getInstance().publishWeibo(
                "\u62111222331\u4e00\u5200\u5241\u4e86\u4f60,\u6211\u518d\u7d66\u4f60\u4e00\u5200!!....",
                new WeiboDebugListener(this));
    }

    @Override
    public void onClick(View v) {
        // Compares the view id against the three ids bound in bindButtons and ignores any other
        // id.
        int id = v.getId();
        if (id == R.id.testWeiboApiActivity_sendNewWeibo) {
            sendWeibo();
        } else if (id == R.id.testWeiboApiActivity_sendNewWeiboWithPic) {
            sendPicWeibo();
        } else if (id == R.id.testWeiboApiActivity_getFriendsTimeline) {
            getFriendsTimeline();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testweiboapi);

        bindButtons();
    }
}
