package com.web.bean;

/**
 * An album-to-song relation (data code 303): albumid, songid, position.
 */
public class FolderInfo {
	public String albumId;
	public String songId;
	public String position;
}
