/*
 * Throwable for a failed OAuth authorization that keeps a message, a numeric error code and a
 * detail string.
 */
package com.melnolin.library.weibo.oauth;

/**
 * 获取OAuth授权异常
 */

public class OauthException extends Throwable {

	private static final long serialVersionUID = 1L;
	private int errorCode;
	private String errorDetail;

	public OauthException(String message, int code, String detail) {
		super(message);
		this.errorCode = code;
		this.errorDetail = detail;
	}

}
