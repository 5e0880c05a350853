/*
 * Test screen for QQ Zone calls, where onCreate binds the three buttons listed in buttonIds to
 * onClick. The first button shares a fixed post only when a valid QQ Zone account is stored. The
 * third requests the user's info through QzoneUserInfoCallback.
 */
package com.melnolin.library.test;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.melnolin.library.R;
import com.melnolin.library.util.AccountManager;
import com.melnolin.library.weibo.qzone.api.QzoneAddShareHandler;
import com.melnolin.library.weibo.qzone.api.client.QzoneManager;

public class TestQzoneAPIActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Order matters here: onClick compares against buttonIds[0] and buttonIds[2], so reordering
     * the array changes which button does what.
     */
    private int[] buttonIds = new int[]{R.id.testQzoneApiActivity_sendNewWeibo,
            R.id.testQzoneApiActivity_sendNewWeiboWithPic,
            R.id.testQzoneApiActivity_getFriendsTimeline};

    private void bindButtons() {
        for (int i = 0; i < buttonIds.length; i++) {
            findViewById(buttonIds[i]).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == buttonIds[0]) { // 分享到QQ空间
            Log.v("TestQzoneAPIActivity", "分享信息到空间");
            // Shares only with a stored, valid QQ Zone account; otherwise the tap is silently
            // ignored.
            if ((AccountManager.getInstance().hasQzoneAccount()) && (AccountManager.getInstance().getQzoneAccount().isValid())) { // 用户成功授权
                QzoneManager.getInstance().shareToQzone("我把博客搭建好啦!!!!", "http://blog.example/", "真不错", "张三的技术博客", "http://img.example/images/line-tile.png", new QzoneAddShareHandler());
            }

        } else if (id == buttonIds[2]) {
            QzoneManager.getInstance().requestUserInfo(new QzoneUserInfoCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testqzoneapi);

        bindButtons();
    }
}
