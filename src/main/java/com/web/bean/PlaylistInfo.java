package com.web.bean;

/**
 * A song list (data code 104): gedanid, gedanname, gedantype, addtime, description, md5.
 */
public class PlaylistInfo {
	public String albumId;
	public String albumName;
	public String albumStyle;
	public String singerId;
	public String singerName;
	public String corp;
}
