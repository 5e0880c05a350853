/*
 * User profile that UserDetailInfoHandler fills from flattened name/value pairs. Each pname must
 * equal a SerializedName here or, for an unannotated field, the field name itself.
 */
package com.melnolin.library.melnolin.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetailInfo implements Serializable {
    private static final long serialVersionUID = -4692044396049130026L;
    @SerializedName("uid")
    public String userId;
    public String nick;
    public String sexuality;

    /**
     * Values arrive as strings: Gson turns "12" into 12, and an absent pair leaves 0.
     */
    @SerializedName("city")
    public int cityCode;
    /**
     * Has no annotation, so only a pair named cityName fills it.
     */
    public String cityName;

    @SerializedName("city_area")
    public int cityAreaCode;
    public String cityAreaName;

    @SerializedName("profile_image_url")
    public String avatarUrl;

    @SerializedName("avatar_large")
    public String avatarUrlBig;

    @SerializedName("avatar_large_c")
    public String avatarUrlBigCircle;

    /**
     * UserDetailInfoHandler accepts the object only when this equals 0000; otherwise it puts
     * statusValue into the failure message.
     */
    @SerializedName("status_code")
    public String statusCode;
    @SerializedName("status_value")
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
