/*
 * Gson model of user info: nick fills name, https_head fills httpsHead, and head and openid map by
 * field name.
 */
package com.melnolin.library.weibo.callback.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TweiboUserInfo implements Serializable {

    private static final long serialVersionUID = -8287385720718057428L;
    //微博昵称
    @SerializedName("nick")
    public String name;

    //用户头像
    public String head;

    public String openid;

    @SerializedName("https_head")
    public String httpsHead;

}
