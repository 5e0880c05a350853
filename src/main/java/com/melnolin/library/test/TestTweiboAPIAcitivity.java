/*
 * Test screen for Tencent Weibo calls through WeiboManager, with three buttons that post a text
 * tweet, post a tweet with an image URL, or fetch the current user. The text post and the user
 * lookup run only when AccountManager has a Tweibo account and WeiboManager's account is valid;
 * otherwise they log a hint. The image post is sent without that check. The action bar's home item
 * closes the screen.
 */
package com.melnolin.library.test;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.melnolin.library.R;
import com.melnolin.library.util.AccountManager;
import com.melnolin.library.weibo.api.WeiboManager;

import java.util.Random;

public class TestTweiboAPIAcitivity extends FragmentActivity implements
        View.OnClickListener {

    static final String TAG = TestTweiboAPIAcitivity.class.getSimpleName();

    private void bindButtons() {
        findViewById(R.id.testTweiboActivity_sendNewWeibo).setOnClickListener(this);
        findViewById(R.id.testTweiboActivity_sendNewWeiboWithPic).setOnClickListener(this);
        findViewById(R.id.testTweiboActivity_getCurrentUserInfo).setOnClickListener(this);
    }

    // 发布一条带图片的微博
    private void sendPicWeibo() {
        // The suffix from nextInt(15), 0 to 14, varies the text between taps. No account check is
        // made before sending, and TweiboPicPostCallback receives the result.
        WeiboManager.getInstance().publishTweetWithPic("随便发一个带图片url的微博" + new Random().nextInt(15), "http://img.example/imgs/android.jpg", new TweiboPicPostCallback(this));
    }

    // 发送一条新微博
    private void sendWeibo() {
        // Needs both a stored Tweibo account and a valid WeiboManager account; otherwise only a
        // log line is written.
        if ((AccountManager.getInstance().hasTweiboAccount()) && (WeiboManager.getInstance().getAccount().isValid())) { // 用户成功授权
            // nextInt(20) appends a number from 0 to 19 to the text.
            WeiboManager.getInstance().publishTweet("随便发一条测试的微博" + new Random().nextInt(20), new TweiboPostCallback(this));
        } else {
            Log.v("", "腾讯授权过期或者未登录,请重新授权");
        }
    }

    // 获取当前用户的信息
    private void getUserInfo() {
        // Uses the same two-part account check as sendWeibo, and both hint logs use an empty tag.
        if ((AccountManager.getInstance().hasTweiboAccount()) && (WeiboManager.getInstance().getAccount().isValid())) {
            WeiboManager.getInstance().getUserInfo(new TweiboApiListener(this));
        } else {
            Log.v("", "腾讯授权过期,请重新授权");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.testTweiboActivity_sendNewWeibo) {
            sendWeibo();
        } else if (id == R.id.testTweiboActivity_sendNewWeiboWithPic) {
            sendPicWeibo();
        } else if (id == R.id.testTweiboActivity_getCurrentUserInfo) {
            getUserInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_tweiboapi);

        bindButtons();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // res defaults to true so the home item counts as handled, while any other item takes its
        // result from the superclass.
        boolean res = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }

        return res;

    }

}
