/*
 * Builds web API URLs by appending paths to the music or user host read from the Config singleton
 * on every call, so hosts loaded later take effect at once. The play-URL call also gets a signed
 * parameter map instead of a URL.
 */
package com.web.api;

import com.web.bean.Config;
import com.web.crypto.HashUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * The URLs of the web API calls, built from the hosts in Config at call time.
 */
public class ApiUrls {

	/**
	 * Paths are appended directly, so the host must end with a slash, as the default does.
	 */
	private static String music() {
		return Config.getInstance().musicApiHost;
	}

	private static String user() {
		return Config.getInstance().userApiHost;
	}

	/** category/code/id, e.g. finfo/106/00. */
	public static String getEntityUrl(String category, String code, String id) {
		return music() + category + "/" + code + "/" + id;
	}

	/** category/code/id/start/size, e.g. flist/351/01/0/20. */
	public static String getPagedEntityUrl(String category, String code, String id, int start, int size) {
		return getEntityUrl(category, code, id) + "/" + start + "/" + size;
	}

	/** The same form as getPagedEntityUrl, for calls made with the user's token. */
	public static String getUserUrl(String category, String code, String id, int start, int size) {
		return getPagedEntityUrl(category, code, id, start, size);
	}

	public static String getCommandUrl(String code, String id, String subId, String cmd) {
		return music() + "fcmd/" + code + "/" + id + "/" + subId + "/" + cmd;
	}

	public static String getSearchUrl(String type, int start, int size) {
		return music() + "search/" + type + "/" + start + "/" + size;
	}

	public static String getSuggestUrl() {
		return music() + "search/suggest";
	}

	public static String getDeviceUrl() {
		return music() + "did";
	}

	public static String getPingUrl() {
		return music() + "ping";
	}

	public static String getResourceUrl(String songId) {
		return music() + "resource/" + songId;
	}

	/** The form of the play-URL call: song id, file type, time and their signature. */
	public static HashMap<String, String> getSignedParams(String songId) {
		Config config = Config.getInstance();
		// Local time to the second as 14 digits; the same string is sent and signed.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sid", songId);
		params.put("type", config.resourceType);
		params.put("time", time);
		// MD5 of song id, time and the configured secret joined without separators; only the
		// resulting hash goes into the form.
		params.put("sign", HashUtil.md5(songId + time + config.signingSecret));
		return params;
	}

	public static String getIpConfigUrl() {
		return Config.getInstance().ipConfigUrl;
	}

	public static String getIpLookupUrl(String ip) {
		// The IP is appended unencoded to a lookup URL that ends with its query parameter name.
		return Config.getInstance().ipLookupUrl + ip;
	}

	public static String getAccessTokenUrl() {
		Config config = Config.getInstance();
		// Only the redirect URI is URL-encoded; the client id is inserted as it is.
		return user() + "1001/oauth2/access_token?client_id=" + config.clientId + "&redirect_uri="
				+ encode(config.redirectUri) + "&grant_type=password";
	}

	public static String getRegisterUrl() {
		Config config = Config.getInstance();
		return user() + "1001/oauth2/regist?client_id=" + config.clientId + "&redirect_uri="
				+ encode(config.redirectUri);
	}

	public static String getUserInfoUrl() {
		return user() + "1001/user/info";
	}

	/**
	 * Null becomes the empty string. UTF-8 must be supported by every Java platform, so the catch
	 * branch is not expected to run.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
