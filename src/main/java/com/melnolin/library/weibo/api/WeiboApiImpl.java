/*
 * Maps each WeiboApi call onto an HTTP request through HttpApiClient. User info is a GET, and both
 * tweet calls are POSTs. Each goes to a path relative to the base URL set in the constructor.
 */
package com.melnolin.library.weibo.api;

import com.melnolin.library.net.http.HttpApiClient;
import com.melnolin.library.net.http.HttpCallback;

import java.util.HashMap;

public class WeiboApiImpl extends HttpApiClient implements WeiboApi {


    public WeiboApiImpl() {
        super();
        baseUrl = "https://open.t.qq.com/api";
    }

    @Override
    public void getUserInfo(HashMap<String, String> request, HttpCallback handler) {
        get("/user/info", request, handler);
    }

    @Override
    public void addTweet(HashMap<String, String> request, HttpCallback handler) {
        post("/t/add", request, handler);
    }

    @Override
    public void addTweetWithPic(HashMap<String, String> request, HttpCallback handler) {
        post("/t/add_pic_url", request, handler);
    }
}
