/*
 * Holds the login result and tokens that OauthLoginHandler maps from the data object and then
 * stamps with the login platform. Token lifetime arrives as text in expires_in, and
 * setExpiresFromSeconds converts it to milliseconds in expiresTime. hasCredentials reports whether
 * any identifying field holds text.
 */
package com.melnolin.library.melnolin.io.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.melnolin.library.weibo.oauth.OauthPlatform;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfo implements Serializable {

    private static final long serialVersionUID = -6216793563281518694L;

    @SerializedName("uid")
    public String userId; // 用户uid

    public String expires_in; // 有效时间
    /**
     * Stays 0 until setExpiresTime or setExpiresFromSeconds runs.
     */
    private long expiresTime = 0;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("profile_path")
    public String profilePath;

    @SerializedName("status_code")
    public String statusCode;

    @SerializedName("status_value")
    public String statusValue;

    public UserDetailInfo detailInfo;

    public OauthPlatform mLoginType;

    /**
     * Set by OauthLoginHandler to mLoginType's ordinal, so it shifts if the OauthPlatform
     * constants are reordered.
     */
    public int mLoginTypeCode;

    public UserInfo() {
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    /**
     * 通过秒设置Token的过期时间。
     *
     * @param expiresInSecond 以秒为单位的过期时间
     */
    public void setExpiresFromSeconds(String expiresInSecond) {
        // Parses whole seconds and multiplies by 1000, so "3600" gives 3600000. Non-numeric or
        // null text throws NumberFormatException to the caller.
        expiresTime = Long.parseLong(expiresInSecond) * 1000; // 转换成毫秒
        // The logged date treats expiresTime as milliseconds since the epoch, formatted in the
        // device's default time zone.
        Log.v("", "过期时间:"
                + (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).format((new Date(
                expiresTime)))); // 检查过期时间
    }

    /**
     * 判断是否包含有认证信息（uid、Token等）
     *
     * @return 是否包含认证凭证信息
     */
    public boolean hasCredentials() {
        // Returns true as soon as any one of the four fields holds text: only refreshToken set
        // gives true, and all four null gives false.
        return (!TextUtils.isEmpty(userId) || !TextUtils.isEmpty(accessToken)
                || !TextUtils.isEmpty(expires_in) || !TextUtils
                .isEmpty(refreshToken));
    }

    @Override
    public String toString() {
        return "MelnoLinUser{" +
                "userId='" + userId + '\'' +
                ", expires_in='" + expires_in + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", profilePath='" + profilePath + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", statusValue='" + statusValue + '\'' +
                ", mExpiresTime=" + expiresTime +
                ", mLoginType=" + mLoginType +
                ", mLoginTypeCode=" + mLoginTypeCode +
                '}';
    }
}
