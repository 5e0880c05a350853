package com.web.bean;

/**
 * A recommended-album relation (data code 353): recommendid, albumid, position, reason.
 */
public class RankSongInfo {
	public String rankId;
	public String songId;
	public String change;
	public String position;
}
