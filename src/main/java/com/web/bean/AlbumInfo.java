/*
 * Plain public-field data holder for one album; it has no behaviour.
 */
package com.web.bean;

/**
 * An album (data code 103).
 */
public class AlbumInfo {
	public String albumId;
	public String albumName;
	public String albumStyle;
	public String singerId;
	public String singerName;
	public String corp;
	public String pubTime;
	public String description;
	public String md5;
}
