/*
 * Plain public-field holder for one singer's data, with no behaviour.
 */
package com.web.bean;

/**
 * A singer (data code 102).
 */
public class ArtistInfo {
	public String singerId;
	public String singerName;
	public String area;
	public String style;
	public String description;
	public String md5;
}
