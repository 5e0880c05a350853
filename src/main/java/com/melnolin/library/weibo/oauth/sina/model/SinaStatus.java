package com.melnolin.library.weibo.oauth.sina.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One Sina Weibo status as the open API returns it.
 */
public class SinaStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The status id in string form.
	 */
	public String idstr;

	public String text;

	@SerializedName("created_at")
	public String createdAt;

	@Override
	public String toString() {
		return "SinaStatus{idstr=" + idstr + ", text=" + text + ", createdAt=" + createdAt + "}";
	}
}
