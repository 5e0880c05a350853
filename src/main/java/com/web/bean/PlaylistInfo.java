package com.web.bean;

/**
 * A song list (data code 104): gedanid, gedanname, gedantype, addtime, description, md5.
 */
public class PlaylistInfo {
	public String gedanId;
	public String gedanName;
	public String gedanType;
	public String addTime;
	public String description;
	public String md5;
}
