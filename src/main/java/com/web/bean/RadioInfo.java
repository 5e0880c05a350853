package com.web.bean;

/**
 * A chart-to-song relation (data code 306): rankid, songid, change, position.
 */
public class RadioInfo {
	public String rankId;
	public String songId;
	public String change;
	public String position;
}
