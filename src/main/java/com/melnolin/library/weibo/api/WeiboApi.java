/*
 * Contract for three service calls. Each takes a parameter map and a callback that is handed the
 * response.
 */
package com.melnolin.library.weibo.api;

import com.melnolin.library.net.http.HttpCallback;

import java.util.HashMap;

public interface WeiboApi {

    void getUserInfo(HashMap<String, String> request, HttpCallback handler);

    void addTweet(HashMap<String, String> request, HttpCallback handler);

    void addTweetWithPic(HashMap<String, String> request, HttpCallback handler);
}
