package com.web.bean;

/**
 * A song-list-to-song relation (data code 304): gedanid, songid, position.
 */
public class FavoriteInfo {
	public String id;
	public String type;
	public String time;
}
