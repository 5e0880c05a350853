/*
 * Builds the browser authorization URL for one social platform at a time through a single shared
 * instance. Calling setPlatform, directly or through getInstance(platform), stores the platform
 * and rewrites the static clientId, redirectUri and authUrl. buildAuthUrl then reads those statics
 * plus the stored platform. The statics are class-wide, so switching platform changes the URL
 * every caller gets. A platform must be set before buildAuthUrl, because a switch on a null enum
 * throws NullPointerException.
 */
package com.melnolin.library.weibo.oauth;

import com.melnolin.library.weibo.util.UrlUtil;

public class OauthManager {
	
	/** 微博OAuth URL **/
	public static String authUrl = "";
	
	/** 应用对应的clientId **/
	public static String clientId = "";
	
	/** 微博OAuth的redirectUrl **/
	public static String redirectUri = "";
	
	/** for 授权页面的标题 **/
	public static final String[] platformNames = {
		"新浪微博授权","QQ空间授权","腾讯微博授权","示例应用用户"	
	};
	
	/** for 授权页面的requestCode **/
	public static final int[] platformCodes = {
		5201,5202,5203,5204	
	};

	public static boolean initialized = false;
	private OauthPlatform platform;

	// 缓存OAuth的信息
	public OauthToken token = null;	
	private static OauthManager instance = null;

	public static synchronized OauthManager getInstance() {
		if (instance == null) {
			instance = new OauthManager();
		}
		return instance;
	}
		
	/**
	 * Every call stores the given platform along with its static URLs.
	 */
	public static synchronized OauthManager getInstance(OauthPlatform platform) {
		if (instance == null) {
			instance = new OauthManager();
		}
		instance.setPlatform(platform);
		return instance;
	}
	
	/**
	 * OMSUIC has no case, so choosing it leaves the three static fields holding the previous
	 * platform's values, or the initial empty strings.
	 */
	private static void configurePlatform(OauthPlatform platform) {
		switch (platform) {
		case SINA:
			clientId = "YOUR_SINA_APP_KEY";
			redirectUri = "http://www.app.example/download.html";
			authUrl = "https://open.weibo.cn/oauth2/authorize";
			break;
		case QZONE:
			clientId = "YOUR_QZONE_APP_ID";
			redirectUri = "http://open.z.qq.com/moc2/success.jsp";
			authUrl = "https://openmobile.qq.com/oauth2.0/m_authorize";
			break;
		case TWEIBO:
			clientId = "YOUR_TWEIBO_APP_KEY";
			redirectUri = "http://www.app.example/download.html";
			authUrl = "https://open.t.qq.com/cgi-bin/oauth2/authorize";
			break;
		}
	}
	
	/**
	 * Requests the token response type and the callback page. OauthParams.add drops pairs with
	 * empty values, so an empty clientId or redirectUri is left out of the query rather than sent
	 * blank.
	 */
	public String buildAuthUrl() {
		OauthParams params = new OauthParams();
		// 填写申请应用时分配的AppKey
		params.add("client_id", clientId);
		params.add("response_type", "token");
		// 填写应用绑定的回调页
		params.add("redirect_uri", redirectUri);
		switch (platform) {
		case SINA:
		{
			// The cached access token is attached only while it is non-empty and unexpired. TWEIBO
			// and OMSUIC get no extra parameters beyond the three common ones.
			if(token != null && token.isValid()) {
				params.add("access_token", token.getAccessToken());
			}
			params.add("display", "mobile");
		}
			break;
		case QZONE:
		{
			params.add("scope", "get_info,get_simple_userinfo,add_share,add_t,add_pic_t,add_weibo,get_user_info");
			params.add("state", "app-android");
		}
			break;
		}
		// The result is authUrl, then "?", then the pairs in insertion order as encoded by
		// UrlUtil.
		return authUrl + "?" + UrlUtil.encodeUrl(params);
	}
	
	/**
	 * The static fields are updated on every call, even when the platform is unchanged.
	 */
	public void setPlatform(OauthPlatform platform) {
		this.platform = platform;
		configurePlatform(platform);
	}

}
