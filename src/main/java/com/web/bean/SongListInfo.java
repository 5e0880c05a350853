package com.web.bean;

/**
 * A recommended song-list relation (data code 355): recommendid, gedanid, position, reason.
 */
public class SongListInfo {
	public String songListId;
	public String name;
	public String position;
	public String description;
}
