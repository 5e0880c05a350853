/*
 * Gson model for a Qzone user-info response. The annotations map the JSON keys nickname,
 * figureurl_qq_1 and figureurl_qq_2, and gender binds by its field name.
 */
package com.melnolin.library.weibo.qzone.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QzoneUserInfo implements Serializable{

	private static final long serialVersionUID = 7684765122546953959L;

	@SerializedName("nickname")
	public String name;
	
	public String gender;
	
	@SerializedName("figureurl_qq_1")
	public String imgUrl;
	
	@SerializedName("figureurl_qq_2")
	public String imgUrlBig;
}
