package com.web.bean;

/**
 * A recommendation category (data code 105): recommendid, recommendname, description.
 */
public class RankInfo {
	public String recommendId;
	public String recommendName;
	public String description;
}
