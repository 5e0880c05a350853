package com.web.bean;

/**
 * A singer-to-song relation (data code 302): singerid, songid, position.
 */
public class UserInfo {
	public String singerId;
	public String songId;
	public String position;
}
