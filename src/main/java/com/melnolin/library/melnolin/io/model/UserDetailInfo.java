package com.melnolin.library.melnolin.io.model;

import java.io.Serializable;

/**
 * Built from pname/pvalue pairs in `UserDetailInfoHandler`. `cityName` and `cityAreaName` have no
 * JSON mapping of their own and take the field names.
 */
public class UserDetailInfo implements Serializable {
    private static final long serialVersionUID = -4692044396049130026L;
    @com.a.a.a.b(a = "uid")
    public String userId;
    public String nick;
    public String sexuality;

    /**
     * Numeric codes. A non-numeric pvalue for "city" or "city_area" fails mapping of the whole
     * user.
     */
    @com.a.a.a.b(a = "city")
    public int cityCode;
    public String cityName;

    @com.a.a.a.b(a = "city_area")
    public int cityAreaCode;
    public String cityAreaName;

    @com.a.a.a.b(a = "profile_image_url")
    public String avatarUrl;

    @com.a.a.a.b(a = "avatar_large")
    public String avatarUrlBig;

    @com.a.a.a.b(a = "avatar_large_c")
    public String avatarUrlBigCircle;

    /**
     * The handler accepts this user only when statusCode equals "0000".
     */
    @com.a.a.a.b(a = "status_code")
    public String statusCode;
    @com.a.a.a.b(a = "status_value")
    public String statusValue;

    @Override
    public String toString() {
        return "MelnoLinUserDetailInfo{" +
                "userId='" + userId + '\'' +
                ", nick='" + nick + '\'' +
                ", sexuality='" + sexuality + '\'' +
                ", cityCode=" + cityCode +
                ", cityName='" + cityName + '\'' +
                ", cityAreaCode=" + cityAreaCode +
                ", cityAreaName='" + cityAreaName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", avatarUrlBig='" + avatarUrlBig + '\'' +
                ", avatarUrlBigCircle='" + avatarUrlBigCircle + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", statusValue='" + statusValue + '\'' +
                '}';
    }
}
