package com.web.bean;

/**
 * A chart-to-song relation (data code 306): rankid, songid, change, position.
 */
public class RadioInfo {
	public String radioId;
	public String radioName;
	public String position;
	public String description;
}
