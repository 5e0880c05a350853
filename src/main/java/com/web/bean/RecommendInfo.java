package com.web.bean;

/**
 * A chart (data code 106): rankid, rankname, position, songnum, description.
 */
public class RecommendInfo {
	public String recommendId;
	public String recommendName;
	public String position;
	public String reason;
	public String description;
}
