package com.web.bean;

/**
 * A song-list-to-song relation (data code 304): gedanid, songid, position.
 */
public class FavoriteInfo {
	public String gedanId;
	public String songId;
	/**
	 * Kept as a string like the other fields; parse it before ordering by it.
	 */
	public String position;
}
