package com.web.bean;

/**
 * A chart (data code 106): rankid, rankname, position, songnum, description.
 */
public class RecommendInfo {
	public String rankId;
	public String rankName;
	public String position;
	public String songNum;
	public String description;
}
