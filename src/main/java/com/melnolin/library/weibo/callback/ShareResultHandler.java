/*
 * Turns a share response into a yes/no result. A ret of 0, or a missing ret because optInt
 * defaults to 0, calls onShareResult(true); any other value goes to onFailure.
 */
package com.melnolin.library.weibo.callback;

import com.melnolin.library.net.http.ResponseHandler;

import org.json.JSONObject;

/**
 * 封装分享返回的结果，成功与否
 */
public class ShareResultHandler extends ResponseHandler {

    @Override
    public final void onSuccess(int statusCode, JSONObject jsonData) {
        if (jsonData.optInt("ret") == 0) {
            //微博分享返回ret值为0表示成功
            onShareResult(true);
        } else {
            onFailure(new RuntimeException("腾讯微博分享失败"), "腾讯微博分享失败");
        }
    }

    public void onShareResult(boolean isSuccess) {

    }
}
