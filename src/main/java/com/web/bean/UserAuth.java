package com.web.bean;

/**
 * The signed-in account: the token data from login or register, the profile from the user info
 * call, and the typed user name and password.
 */
public class UserAuth {
	public String statusCode;
	public String statusValue;
	public String accessToken;
	/**
	 * Kept as a string like every other field here; parse it before any time arithmetic.
	 */
	public String expiresIn;
	public String refreshToken;
	public String uid;
	public String profilePath;
	public String nickname;
	public String sexuality;
	public String cityCode;
	public String cityAreaCode;
	public String profileImageUrl;
	public String avatarLargeSquare;
	public String avatarLargeCircle;
	public String userName;
	public String passWord;
}
