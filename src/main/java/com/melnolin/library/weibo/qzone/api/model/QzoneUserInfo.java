package com.melnolin.library.weibo.qzone.api.model;

import com.a.a.a.b;

import java.io.Serializable;

/**
 * Field names map to the JSON keys of the user info response; gender is read under its own name.
 */
public class QzoneUserInfo implements Serializable{

	private static final long serialVersionUID = 7684765122546953959L;

	@b(a = "nickname")
	public String name;
	
	public String gender;
	
	@b(a = "figureurl_qq_1")
	public String imgUrl;
	
	@b(a = "figureurl_qq_2")
	public String imgUrlBig;
}
