package com.web.bean;

/**
 * A recommended-song relation (data code 351): recommendid, songid, position, reason.
 */
public class ProfileInfo {
	public String uid;
	public String nickname;
	public String city;
	public String avatar;
}
