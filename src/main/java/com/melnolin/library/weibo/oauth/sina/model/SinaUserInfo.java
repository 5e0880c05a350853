package com.melnolin.library.weibo.oauth.sina.model;

import java.io.Serializable;

/**
 * A Sina Weibo user as the open API returns it; only the name is read.
 */
public class SinaUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * There is no SerializedName, so the JSON key must be "name".
	 */
	public String name;
}
