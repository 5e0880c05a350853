package com.web.bean;

/**
 * A recommended-album relation (data code 353): recommendid, albumid, position, reason.
 */
public class RankSongInfo {
	public String recommendId;
	public String albumId;
	public String position;
	public String reason;
}
