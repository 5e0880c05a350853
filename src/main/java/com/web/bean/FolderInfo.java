package com.web.bean;

/**
 * An album-to-song relation (data code 303): albumid, songid, position.
 */
public class FolderInfo {
	public String folderId;
	public String folderName;
	public String description;
}
