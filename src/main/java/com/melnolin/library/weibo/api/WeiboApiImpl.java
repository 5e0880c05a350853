package com.melnolin.library.weibo.api;

import com.melnolin.library.common.http.BaseHttpApi;
import com.melnolin.library.common.http.HttpCallback;

import java.util.HashMap;

public class WeiboApiImpl extends BaseHttpApi implements WeiboApi {


    public WeiboApiImpl() {
        super();
        // Relative paths passed to get and post below are appended to this host.
        host = "https://open.t.qq.com/api";
    }

    @Override
    public void getUserInfo(HashMap<String, String> request, HttpCallback handler) {
        get("/user/info", request, handler);
    }

    @Override
    public void addTweet(HashMap<String, String> request, HttpCallback handler) {
        // Adding a tweet is a POST; reading user info is a GET.
        post("/t/add", request, handler);
    }

    @Override
    public void addTweetWithPic(HashMap<String, String> request, HttpCallback handler) {
        post("/t/add_pic_url", request, handler);
    }
}
