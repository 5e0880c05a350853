package com.web.bean;

/**
 * A recommended song-list relation (data code 355): recommendid, gedanid, position, reason.
 */
public class SongListInfo {
	public String recommendId;
	public String gedanId;
	public String position;
	public String reason;
}
