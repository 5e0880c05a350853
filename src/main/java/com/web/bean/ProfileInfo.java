package com.web.bean;

/**
 * A recommended-song relation (data code 351): recommendid, songid, position, reason.
 */
public class ProfileInfo {
	public String recommendId;
	public String songId;
	public String position;
	public String reason;
}
