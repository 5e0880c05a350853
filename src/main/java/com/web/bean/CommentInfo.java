package com.web.bean;

/**
 * A favourite-to-song relation (data code 318): collectid, songid, position.
 */
public class CommentInfo {
	public String collectId;
	public String songId;
	/**
	 * Kept as text like the other fields, not as a number.
	 */
	public String position;
}
