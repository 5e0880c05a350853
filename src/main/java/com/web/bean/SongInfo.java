package com.web.bean;

/**
 * A user folder (data code 108): folderid, foldername, position, addtime, description, songnum.
 */
public class SongInfo {
	public String songId;
	public String songName;
	public String singerName;
	public String albumId;
	public String singerId;
	public String albumName;
}
