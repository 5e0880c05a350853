package com.web.bean;

/**
 * A user folder (data code 108): folderid, foldername, position, addtime, description, songnum.
 */
public class SongInfo {
	public String folderId;
	public String folderName;
	public String position;
	public String addTime;
	public String description;
	public String songNum;
}
