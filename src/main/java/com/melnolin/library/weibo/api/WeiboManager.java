/*
 * Single entry point that turns account credentials and content into request maps for
 * WeiboApiImpl. Callers get it through getInstance and must call setAccount before any request
 * method, because each request method reads the account's base parameters. The publish methods add
 * the content, and for the picture variant the picture URL, to the base map before sending it with
 * the caller's handler.
 */
package com.melnolin.library.weibo.api;

import com.melnolin.library.weibo.tencent.TencentAccount;
import com.melnolin.library.weibo.callback.ShareResultHandler;
import com.melnolin.library.weibo.callback.UserInfoHandler;

import java.util.HashMap;

/**
 * 微博操作入口，包含查看用户信息，微博分享两部分
 */
public class WeiboManager {

    private WeiboApi api;

    private TencentAccount account;

    WeiboManager() {
        api = new WeiboApiImpl();
    }

    public static WeiboManager getInstance() {
        return ManagerHolder.instance;
    }

    public void getUserInfo(UserInfoHandler handler) {
        api.getUserInfo(account.getBaseParams(), handler);
    }

    public void setAccount(TencentAccount account) {
        this.account = account;
    }

    /**
     * 发布一条微博。
     */
    public void publishTweet(String content, ShareResultHandler handler) {
        // put replaces any key of the same name already present in the base parameters.
        HashMap<String, String> request = account.getBaseParams();
        request.put("content", content);
        api.addTweet(request, handler);
    }

    /**
     * 发布带图片链接的微博
     */
    public void publishTweetWithPic(String content, String picPath, ShareResultHandler handler) {
        HashMap<String, String> request = account.getBaseParams();
        request.put("content", content);
        request.put("pic_url", picPath);
        api.addTweetWithPic(request, handler);
    }


    public TencentAccount getAccount() {
        return account;
    }
}
