/*
 * Lists each platform with its authorization page title and request code. Each constant reads the
 * OauthManager arrays by position, for example TWEIBO uses index 2 and gets code 5203, so the
 * arrays must stay in the same order as the constants.
 */
package com.melnolin.library.weibo.oauth;

/**
 * OauthPlatform
 */
public enum OauthPlatform {
	
	/** 新浪微博 **/
	SINA    (OauthManager.platformNames[0], OauthManager.platformCodes[0]), 
			
	/** QQ空间 **/
	QZONE   (OauthManager.platformNames[1], OauthManager.platformCodes[1]), 
			
	/** 腾讯微博 **/
	TWEIBO  (OauthManager.platformNames[2], OauthManager.platformCodes[2]),
	
	/** 应用自身的分享平台 **/
	OMSUIC (OauthManager.platformNames[3], OauthManager.platformCodes[3]);
	
	private final String displayName;
	private final int requestCode;

	OauthPlatform(String name,int code) {
		this.displayName = name;
		this.requestCode = code;
	}
	
	/**
	 * One of 5201 to 5204, matching the constant's position in OauthManager.platformCodes.
	 */
	public int getRequestCode() {
		return requestCode;
	}

	@Override
	public String toString() {
		return "OauthPlatform{" +
				"oauthName=" + displayName +
				", requestCode='" + requestCode + '\'' +
				'}';
	}

}
