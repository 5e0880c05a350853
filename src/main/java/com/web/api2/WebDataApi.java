/*
 * Static wrappers around a remote music service's HTTP API. Each public method builds headers and
 * parameters and requests a URL, mostly from ApiUrls, through HttpUtil, making up to three
 * attempts. It then parses the JSON reply section by section with BeanParser and returns beans,
 * lists or maps. Most methods take a LyricInfo: they reset its retCode, then overwrite it from the
 * reply's "ret" section, so callers read the status there after the call returns. A missing reply
 * or a JSONException is swallowed and leaves the method's default result: null, "", false, or a
 * partly filled container. sendLog chains getIp and getLocationInfo before its own request, and
 * getInfoMap either saves fresh server settings or loads the stored ones.
 */
package com.web.api2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.web.api.ApiUrls;
import com.web.api.BeanParser;
import com.web.bean.GedanInfo;
import com.web.bean.InfoSong;
import com.web.bean.LogEntry;
import com.web.bean.LyricInfo;
import com.web.bean.RecommendInfo;
import com.web.bean.SongInfo;
import com.web.bean.UserAuth;
import com.melnolin.library.util.DeviceInfo;
import com.web.crypto.ConfigPrefs;
import com.web.crypto.HashUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the log tag, so methods need no setup or call order, except that sendLog
 * expects a DID already stored in the "config" preferences. Each method returns only after its
 * HttpUtil calls have returned.
 */
public class WebDataApi {
	/**
	 * Log tag used by every method, so one logcat filter shows all requests and raw replies.
	 */
	private static final String tag = "GetWebData";

	/**
	 * 根据ip获取位置信息
	 * 
	 * @param ip
	 * @return
	 */
	public static GedanInfo getLocationInfo(String ip) {
		// The ip is handed to ApiUrls.getIpLookupUrl unchanged; sendLog passes in the value that
		// getIp returned.
		Log.d(tag, "getLocationInfo-----------------call ip:" + ip);
		GedanInfo gedanInfo = null;
		try {
			String data = null;
			// Up to three attempts; the loop stops at the first non-null reply, so a null after
			// the loop means all three attempts returned null. Every other retrying method in this
			// class uses the same loop.
			for (int i = 0; i < 3; i++) {
				data = HttpUtil.get(ApiUrls.getIpLookupUrl(ip), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getLocationInfo result:" + data);
				// This reply has no "ret" section: the whole object goes to parseIpInfo. With no
				// LyricInfo parameter, a failure is visible only as a null return.
				gedanInfo=BeanParser.parseIpInfo(new JSONObject(data));
				Log.d(tag, "getLocationInfo 解析InfoLocation成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gedanInfo;
	}
	/**
	 * 登陆
	 * 
	 * @param userName
	 * @param passWord
	 * @param verify
	 *            输入的验证码
	 * @param imageId
	 *            验证码id
	 * @return 登陆成功后的用户信息,错误编号写入lyricInfo
	 */
	public static UserAuth login(LyricInfo lyricInfo, String userName,
			String passWord, String verify, String imageId) {
		// Only the password is masked in this log line; user name, verify code and image id are
		// written in clear.
		Log.d(tag, "login -----------------call userName:" + userName
				+ " passWord:***" + " imageId:" + imageId + " verify:"
				+ verify);
		// Reset before the request so a code left by an earlier call on the same LyricInfo is not
		// read as this call's result; it stays "DEF0000" when all three attempts return null.
		lyricInfo.retCode = "DEF0000";
		UserAuth userAuth = null;
		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			// The captcha id travels as a header and the typed code as a parameter, so both must
			// come from the same captcha image.
			headers.put("Image-id", imageId);

			HashMap<String, String> params = new HashMap<String, String>();
			// The user name is sent Base64-encoded from getBytes() in the platform charset; the
			// password goes out only as HashUtil.sha1's output.
			params.put("username",
					Base64.encodeToString(userName.getBytes(), Base64.DEFAULT));
			params.put("passwd", HashUtil.sha1(passWord));
			params.put("verify", verify);

			String data = null;
			for (int i = 0; i < 3; i++) {
				data = HttpUtil.post(ApiUrls.getAccessTokenUrl(), headers,params);
				
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "login result:" + data);
				// org.json's getJSONArray throws JSONException when a key is absent, so a reply
				// without "ret" skips the message section and returns null. A reply with "ret" but
				// no "message" still leaves retCode filled.
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "login 解析Ret段成功");
				jArray = jObject.getJSONArray("message");
				if (jArray != null) {
					// The bean is created only once a "message" array exists. A non-null return
					// therefore means the reply parsed through this section.
					userAuth = new UserAuth();
					BeanParser.fillUserAuth(userAuth, jArray);
					// Set after fillUserAuth, so the name and the plain password as entered
					// override whatever the parser put in those fields.
					userAuth.userName=userName;
					userAuth.passWord=passWord;
				}
				Log.d(tag, "login 解析Message段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userAuth;
	}

	/**
	 * 向服务器申请设备号
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context, LyricInfo lyricInfo) {
		Log.d(tag, "getDID-----------------call");
		// Same reset as in login; callers check retCode even when null is returned.
		lyricInfo.retCode = "DEF0000";
		String deviceId = null;

		HashMap<String, String> params = new HashMap<String, String>();
		// Fixed client fields: "07", and "A" followed by Build.VERSION.SDK, e.g. API level 19
		// gives "A19". sendLog writes the same two values into its URL.
		params.put("UA", "07");
		params.put("OS", "A" + Build.VERSION.SDK);
		// CN1 comes from MonumentUtil.buildClientTag and MAC from DeviceInfo; CN2 is always "-".
		params.put("CN1", MonumentUtil.buildClientTag(context));
		params.put("CN2", "-");
		params.put("MAC", DeviceInfo.getMacAddress(context));

		String data = null;
		for (int i = 0; i < 3; i++) {
			data = HttpUtil.get(ApiUrls.getDeviceUrl(), params);
			if (data != null)
				break;
		}

		if (data != null) {
			try {
				Log.d(tag, "getDID result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				// The id is read as a plain string under "190", not an array. If that key is
				// missing the JSONException leaves deviceId null, while retCode was already filled
				// from "ret".
				deviceId = jObject.getString("190");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(tag, "getDID did:" + deviceId);
		return deviceId;
	}

	/**
	 * 根据歌曲id得到歌曲播放地址
	 * 
	 * @param songId
	 * @return 一个链接地址，如果无，则为空字符串
	 */
	public static String getPlayUrl(LyricInfo lyricInfo, String songId) {
		Log.d(tag, "getPlayUrlBySongId-----------------call songId:" + songId);
		lyricInfo.retCode = "DEF0000";
		// Starts as "" rather than null, so callers get an empty string when there is no reply or
		// parsing stops early and can test with isEmpty.
		String playUrl = "";

		String data = null;
		for (int i = 0; i < 3; i++) {
			// getSignedParams(songId) is called on every attempt, so each retry sends freshly
			// built parameters.
			data = HttpUtil.post(ApiUrls.getResourceUrl(songId), null,
					ApiUrls.getSignedParams(songId));
			if (data != null)
				break;
		}
		if (data != null) {
			try {
				Log.d(tag, "getPlayUrlBySongId result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}

				jArray = jObject.getJSONArray("190");
				if (jArray != null) {
					// parseReasonAndUrl receives lyricInfo along with the section, besides
					// returning the URL.
					playUrl = BeanParser.parseReasonAndUrl(lyricInfo, jArray);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(tag, "getPlayUrlBySongId playUrl:" + playUrl);
		return playUrl;
	}

	/**
	 * 获取榜单信息
	 * 
	 * @return
	 */
	public static ArrayList<RecommendInfo> getRanks(LyricInfo lyricInfo) {
		Log.d(tag, "getRanks-----------------call");
		ArrayList<RecommendInfo> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Fixed entity query "finfo" with "106" and "00"; the same key "106" names the
				// section read back below.
				data = HttpUtil.get(ApiUrls.getEntityUrl("finfo",
						"106", "00"), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getRanks result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getRanks 解析Ret段成功");

				jArray = jObject.getJSONArray("106");
				if (jArray != null) {
					// The list exists only if "106" is present; if it is missing after "ret"
					// parsed, the method returns null with retCode already set. Entries keep reply
					// order, each built by parseRank.
					dataList = new ArrayList<RecommendInfo>();
					for (int i = 0; i < jArray.length(); i++) {
						dataList.add(BeanParser.parseRank(jArray
								.getJSONObject(i)));
					}
				}
				Log.d(tag, "getRanks 解析InfoRank段成功");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 查找歌曲
	 * 
	 * @param lyricInfo
	 * @param type
	 * @param keywords
	 *            以utf-8进行URL编码
	 * @param singer
	 *            不需要转码
	 * @param location
	 *            不需要转码
	 * @return
	 */
	public static ArrayList<Object> search(LyricInfo lyricInfo, String type,
			int start, int size, String keywords, String singer,
			String location, String style) {
		Log.d(tag, "search -----------------call type:" + type + " keyWords:"
				+ keywords + " singer:" + singer + " location:" + location);
		ArrayList<Object> dataList = null;
		try {
			// Reset inside the try, before any request, with the same effect as in the other
			// methods.
			lyricInfo.retCode = "DEF0000";
			HashMap<String, String> params = new HashMap<String, String>();
			// Only keywords are URL-encoded here, as UTF-8: "a b" becomes "a+b" and "é" becomes
			// "%C3%A9". Singer, location and style are put in as given. Null or empty values add
			// no key at all.
			if (keywords != null && !"".equals(keywords)) {
				String encodedKeywords = null;
				try {
					encodedKeywords = URLEncoder.encode(keywords, "utf-8");
				} catch (UnsupportedEncodingException e) {
					// UTF-8 is a charset every Java runtime must support, so this branch is not
					// expected; if it did run, the keyword would simply be omitted.
					encodedKeywords = null;
					e.printStackTrace();
				}
				if (encodedKeywords != null && !"".equals(encodedKeywords))
					params.put("keywords", encodedKeywords);
			}
			if (singer != null && !"".equals(singer)) {
				params.put("singer", singer);
			}
			if (location != null && !"".equals(location)) {
				params.put("location", location);
			}
			if (style != null && !"".equals(style)) {
				params.put("style", style);

			}

			String data = null;
			for (int i = 0; i < 3; i++) {
				// type, start and size go into the URL through getSearchUrl; the filters travel as
				// POST parameters.
				data = HttpUtil.post(ApiUrls.getSearchUrl(type, start, size),
						null, params);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "search result:" + data);
				// Created before parsing, so any reply yields a non-null list. It stays empty when
				// type is none of "101", "102", "103", or when a missing section stops parsing
				// first.
				dataList = new ArrayList<Object>();
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "search 解析Ret段成功");

				// fillCount writes from the "190" section into lyricInfo, so callers read that
				// value there alongside retCode.
				jArray = jObject.getJSONArray("190");
				if (jArray != null) {
					BeanParser.fillCount(lyricInfo, jArray);
				}

				// type picks both the section and the parser: "101" uses parseSongs, "103"
				// parseAlbums, "102" parseSingers. At most one branch matches, and it replaces the
				// empty list.
				if ("101".equals(type)) {
					jArray = jObject.getJSONArray("101");
					if (jArray != null) {
						dataList = BeanParser.parseSongs(jArray);
					}
					Log.d(tag, "search 解析InfoSong段成功");
				}

				if ("103".equals(type)) {
					jArray = jObject.getJSONArray("103");
					if (jArray != null) {
						dataList = BeanParser.parseAlbums(jArray);
					}
					Log.d(tag, "解析InfoAlbum段成功");
				}

				if ("102".equals(type)) {
					jArray = jObject.getJSONArray("102");
					if (jArray != null) {
						dataList = BeanParser.parseSingers(jArray);
					}
					Log.d(tag, "解析InfoArtist段成功");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 得到某用户收藏夹歌曲
	 * 
	 * @param lyricInfo
	 * @param token
	 * @return
	 */
	public static ArrayList<InfoSong> getFolderSongs(LyricInfo lyricInfo,
			String token, String folderId) {
		// The token is masked in the log; folderId is logged.
		Log.d(tag, "getFolderSongs -----------------call accessToken:***"
				+ " folderId:" + folderId);

		ArrayList<InfoSong> dataList = null;
		lyricInfo.retCode = "DEF0000";
		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			// The token header is lower-case "access_token" here; getUser sends "ACCESS_TOKEN".
			headers.put("access_token", token);

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Fixed range from 0 with size 10000, so the folder is fetched in one request with
				// no paging parameters. The POST carries headers only.
				data = HttpUtil.post(ApiUrls.getUserUrl("flist",
						"308", folderId, 0, 10000),
						headers, null);

				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getFolderSongs result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getFolderSongs 解析Ret段成功");

				jArray = jObject.getJSONArray("101");
				if (jArray != null) {
					// null is returned when there is no reply or when "ret" or "101" is missing.
					// Otherwise one InfoSong per entry, via parseSong.
					dataList = new ArrayList<InfoSong>();
					for (int i = 0; i < jArray.length(); i++) {
						dataList
								.add(BeanParser.parseSong(jArray
										.getJSONObject(i)));
					}
					Log.d(tag, "getFolderSongs 解析InfoSong段成功");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 猜你喜欢(我的首页)
	 * 
	 * @param lyricInfo
	 * @return
	 */
	public static HashMap<String, ArrayList<Object>> getRecommandSongs(
			LyricInfo lyricInfo, int start, int size) {
		Log.d(tag, "getRecommandSongs-----------------call startpos:" + start
				+ " num:" + size);
		HashMap<String, ArrayList<Object>> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Paged entity query "flist", "351", "01" with the caller's start and size.
				data = HttpUtil.get(
						ApiUrls.getPagedEntityUrl("flist",
								"351", "01",
								start, size), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getRecommandSongs result:" + data);
				// The map is created as soon as a reply arrives, so null means only that no reply
				// came. Keys present are the sections parsed before any JSONException: a reply
				// with "ret" and "351" but no "105" returns a map holding just "351".
				dataList = new HashMap<String, ArrayList<Object>>();

				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getRecommandSongs 解析Ret段成功");

				// Each section is stored under the key it was read from: "351" via
				// parseSongRecommend, "105" via parseRecommend, "101" via parseSongs. Callers look
				// them up by those strings.
				jArray = jObject.getJSONArray("351");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseSongRecommend(jArray.getJSONObject(i)));
					}
					dataList.put("351", objects);
				}
				Log.d(tag, "getRecommandSongs 解析RelRecSong段成功");

				jArray = jObject.getJSONArray("105");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseRecommend(jArray.getJSONObject(i)));
					}
					dataList.put("105", objects);
				}
				Log.d(tag, "getRecommandSongs 解析InfoRec段成功");

				jArray = jObject.getJSONArray("101");
				if (jArray != null) {
					dataList.put("101", BeanParser
							.parseSongs(jArray));
				}
				Log.d(tag, "getRecommandSongs 解析InfoSong段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 获得歌手所有歌曲
	 * 
	 * @param lyricInfo
	 * @return
	 */
	public static HashMap<String, ArrayList<Object>> getArtistSongs(
			LyricInfo lyricInfo, String artistId, int start, int size) {
		Log.d(tag, "getArtistSongs -----------------call artistId:" + artistId
				+ " startpos:" + start + " num:" + size);
		HashMap<String, ArrayList<Object>> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Same paged query shape, with "302" and the caller's artistId as the id.
				data = HttpUtil.get(
						ApiUrls.getPagedEntityUrl("flist",
								"302",
								artistId, start, size), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getArtistSongs result:" + data);
				dataList = new HashMap<String, ArrayList<Object>>();

				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getArtistSongs 解析Ret段成功");

				// Result keys: "302" from parseSingerSong, "102" from parseSingers, "101" from
				// parseSongs, filled in that order until a section is missing.
				jArray = jObject
						.getJSONArray("302");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseSingerSong(jArray.getJSONObject(i)));
					}
					dataList.put("302", objects);
				}
				Log.d(tag, "getArtistSongs 解析RelArtistSong段成功");

				jArray = jObject.getJSONArray("102");
				if (jArray != null) {
					dataList.put("102", BeanParser
							.parseSingers(jArray));
				}
				Log.d(tag, "getArtistSongs 解析InfoArtist段成功");

				jArray = jObject.getJSONArray("101");
				if (jArray != null) {
					dataList.put("101", BeanParser
							.parseSongs(jArray));
				}
				Log.d(tag, "getArtistSongs 解析InfoSong段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 查询检测它是否已经加过这些歌了
	 * 
	 * return 歌曲的Sid和对应的状态，即已存在没
	 */
	public static HashMap<String, String> validateCollect(LyricInfo lyricInfo,
			String token, String[] songIdArray) {
		Log.d(tag, "collect-----------------call");
		lyricInfo.retCode = "DEF0000";
		HashMap<String, String> dataList = null;
		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			// Lower-case "access_token" header, the same as collect and getFolders.
			headers.put("access_token", token);

			HashMap<String, String> params = new HashMap<String, String>();
			// 想要操作的歌曲
			if (songIdArray != null && songIdArray.length > 0) {
				for (int j = 0; j < songIdArray.length; j++) {
					params.put("sid" + "[" + j + "]",
							songIdArray[j]);
				}
			}

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Command route "123", "00", "00", "04". collect builds the same request with the
				// caller's cmdId in the last place.
				data = HttpUtil
						.post(ApiUrls.getCommandUrl("123", "00", "00", "04"),
								headers, params);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "validateCollect result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "validateCollect 解析Ret段成功");

				jArray = jObject.getJSONArray("190");
				if (jArray != null) {
					// The map's keys and values are as parseParamMap builds them from "190". It
					// stays null when there is no reply or a section is missing.
					dataList = BeanParser.parseParamMap(jArray);
					Log.d(tag, "validateCollect 解析结果段成功");

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param lyricInfo
	 * @param userAuth
	 */
	public static void getUser(LyricInfo lyricInfo, UserAuth userAuth) {
		Log.d(tag, "getUser -----------------call accessToken:***");
		lyricInfo.retCode = "DEF0000";

		try {
			// 设置请求头
			HashMap<String, String> headers = new HashMap<String, String>();
			// userAuth must be non-null; its accessToken is sent under the upper-case header name
			// "ACCESS_TOKEN".
			headers.put("ACCESS_TOKEN", userAuth.accessToken);

			String data = null;
			for (int i = 0; i < 3; i++) {
				// GET to the user-info URL with the header map as the second argument.
				data = HttpUtil.get(ApiUrls.getUserInfoUrl(), headers);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getUser result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getUser 解析Ret段成功");

				jArray = jObject.getJSONArray("message");
				if (jArray != null) {
					// Fills the caller's userAuth in place; the method returns nothing, so success
					// shows only through lyricInfo.retCode and the bean's fields.
					BeanParser.fillUserAuth(userAuth, jArray);
				}
				Log.d(tag, "getUser 解析Message段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断网络是否连接畅通
	 * 
	 * @return
	 */
	public static boolean checkNet() {
		Log.d(tag, "checkNet-----------------call");
		// A single attempt with no retry loop. true means HttpUtil.get returned any non-null body
		// from the ping URL; the body itself is not inspected.
		if (HttpUtil.get(ApiUrls.getPingUrl(), null) == null)
			return false;
		else
			return true;
	}

	/**
	 * 发送日志
	 * 
	 * @param context
	 * @param logBean
	 * @return
	 */
	public static boolean sendLog(Context context, LogEntry logBean) {
		Log.d(tag, "sendLog---------call");
		// 查询设备号
		String did = ConfigPrefs.getPref(context, "config",
				"DID");

		if (did == null) {
			return false;
		}

		// Segments are joined by "/" in fixed positions. The order is: base, "1001", platform and
		// version, "07", "A"+SDK, channel, "-", ip, "01", brand, model, DID, province, city, isp,
		// uid, "-", then objectType, content, action, sourceType, sourceId and time. Inserting or
		// dropping one segment shifts all later ones.
		StringBuffer sb = new StringBuffer("http://log.api.example" + "/");
		sb.append("1001");
		sb.append("/");

		// Platform name for 7 and version name are joined with no separator into one segment.
		sb.append(DeviceInfo.getPlatformName(7) + DeviceInfo.getVersionName(context));
		sb.append("/");
		sb.append("07");
		sb.append("/");
		sb.append("A" + Build.VERSION.SDK);
		sb.append("/");
		sb.append(DeviceInfo.getChannel(context));// 渠道号
		sb.append("/");
		sb.append("-");

		// A throwaway LyricInfo, needed only because getIp takes one; its retCode is never read.
		LyricInfo lyricInfo = new LyricInfo();
		// Two lookups of up to three attempts each. The location is fetched only when an ip came
		// back; otherwise ip, province, city and isp are all "-".
		String ip = getIp(lyricInfo);
		GedanInfo gedanInfo = null;
		if (ip != null) {
			gedanInfo = getLocationInfo(ip);
		}

		sb.append("/");
		sb.append(ip == null ? "-" : ip);// IP
		sb.append("/");
		sb.append("01");
		sb.append("/");

		// 品牌
		String brand;
		try {
			// URL-encoded so spaces or slashes in the brand cannot add segments, e.g. "My Brand"
			// becomes "My+Brand". An empty result becomes "-", and anything over 200 characters is
			// cut to the first 200.
			brand = URLEncoder.encode(android.os.Build.BRAND, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			brand = null;
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(brand))
			brand = "-";
		else if (brand.length() > 200) {
			brand = brand.substring(0, 200);
		}

		sb.append(brand);
		sb.append("/");

		// 机型
		String modelReal;
		try {
			// Same encoding, "-" placeholder and 200-character cut as for the brand, applied to
			// the model.
			modelReal = URLEncoder.encode(android.os.Build.MODEL, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			modelReal = null;
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(modelReal))
			modelReal = "-";
		else if (modelReal.length() > 200) {
			modelReal = modelReal.substring(0, 200);
		}

		sb.append(modelReal);
		sb.append("/");

		sb.append(did);// DID
		sb.append("/");
		// 未取得位置信息时用"-"占位
		sb.append(gedanInfo == null ? "-" : gedanInfo.province);
		sb.append("/");
		sb.append(gedanInfo == null ? "-" : gedanInfo.city);
		sb.append("/");
		sb.append(gedanInfo == null ? "-" : gedanInfo.isp);
		sb.append("/");

		String userId = ConfigPrefs.getPref(context, "config",
				"uid");
		// Only an empty string becomes "-"; any other value, including what getPref returns when
		// the key is unset, is appended as is.
		sb.append("".equals(userId) ? "-" : userId);
		sb.append("/");
		sb.append("-");
		sb.append("/");

		// The log entry's fields are appended without URL encoding, so their values must not
		// contain "/" or the later positions shift.
		sb.append(logBean.objectType);
		sb.append("/");
		sb.append(logBean.content);
		sb.append("/");
		sb.append(logBean.action);
		sb.append("/");
		sb.append(logBean.sourceType);
		sb.append("/");
		sb.append(logBean.sourceId);
		sb.append("/");
		sb.append(logBean.time);

		String url = sb.toString();
		Log.d(tag, "sendLog 发送日志 ： " + url);
		// The result is whatever HttpUtil.checkUrl reports for this GET URL; no reply body is
		// parsed.
		return HttpUtil.checkUrl(url, null);
	}

	/**
	 * 收藏or删除 包括热门查询收藏或是添加收藏
	 * 
	 * result 是否添加或者删除成功
	 */
	public static boolean collect(LyricInfo lyricInfo, String token,
			String[] songIdArray, String cmdId) {
		Log.d(tag, "collect-----------------call cmdId:" + cmdId);
		// Reset before the request; when no reply arrives both retCode and the false result stay
		// at their defaults.
		lyricInfo.retCode = "DEF0000";
		boolean result = false;
		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("access_token", token);

			HashMap<String, String> params = new HashMap<String, String>();
			// 想要操作的歌曲
			if (songIdArray != null && songIdArray.length > 0) {
				for (int j = 0; j < songIdArray.length; j++) {
					params.put("sid" + "[" + j + "]",
							songIdArray[j]);
				}
			}

			String data = null;
			for (int i = 0; i < 3; i++) {
				// cmdId fills the last part of the command route, so one method serves each
				// collect or delete variant the caller selects.
				data = HttpUtil.post(ApiUrls.getCommandUrl("123", "00", "00",
						cmdId), headers, params);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "collect result:" + data);
				JSONObject jObject = new JSONObject(data);

				// 错误返回码
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "collect 解析Ret段成功");

				// 结果
				jArray = jObject.getJSONArray("190");
				if (jArray != null) {
					// Boolean.parseBoolean is true only for "true" in any letter case: "TRUE"
					// gives true, while "1" or null give false. result also stays false with no
					// reply or a missing section.
					result = Boolean.parseBoolean(BeanParser.parseResult(jArray));
					Log.d(tag, "collect 解析结果段成功");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 注册
	 * 
	 * @param lyricInfo
	 * @param userName
	 * @param passWord
	 * @param verify
	 * @param imageId
	 * @return
	 */
	public static UserAuth regist(LyricInfo lyricInfo, String userName,
			String passWord, String verify, String imageId) {
		// Same masking as login: only the password is hidden in the log.
		Log.d(tag, "regist-----------------call userName:" + userName
				+ " passWord:***" + " imageId:" + imageId + " verify:"
				+ verify);
		// Reset before the request, as in login; the checks that follow match login's except for
		// getRegisterUrl.
		lyricInfo.retCode = "DEF0000";
		UserAuth userAuth = null;
		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("Image-id", imageId);

			HashMap<String, String> params = new HashMap<String, String>();
			// Same encoding as login: Base64 user name, HashUtil.sha1 password, plus the captcha
			// code.
			params.put("username",
					Base64.encodeToString(userName.getBytes(), Base64.DEFAULT));
			params.put("passwd", HashUtil.sha1(passWord));
			params.put("verify", verify);

			String data = null;
			for (int i = 0; i < 3; i++) {
				data = HttpUtil.post(ApiUrls.getRegisterUrl(), headers, params);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "regist result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "regist 解析Ret段成功");

				jArray = jObject.getJSONArray("message");
				if (jArray != null) {
					userAuth = new UserAuth();
					BeanParser.fillUserAuth(userAuth, jArray);
					// As in login, the returned bean carries the entered name and the plain
					// password, set after fillUserAuth.
					userAuth.userName=userName;
					userAuth.passWord=passWord;
				}
				Log.d(tag, "regist 解析Message段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userAuth;
	}

	/**
	 * 热词查询
	 * 
	 * @param lyricInfo
	 * @return
	 */
	public static ArrayList<String> getSearchHotWords(LyricInfo lyricInfo) {
		Log.d(tag, "getSearchHotWords-----------------call");
		ArrayList<String> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Fixed entity query "finfo", "117", "00"; the words come back in section "117".
				data = HttpUtil.get(ApiUrls.getEntityUrl("finfo",
						"117", "00"), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getSearchHotWords result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getSearchHotWords 解析Ret段成功");

				jArray = jObject.getJSONArray("117");
				if (jArray != null) {
					// The list exists only once "117" is present; otherwise null is returned.
					dataList = new ArrayList<String>();
					for (int i = 0; i < jArray.length(); i++) {
						// Entries for which parseContent returns null are skipped, so the list can
						// be shorter than the section.
						String s = BeanParser
								.parseContent(jArray.getJSONObject(i));
						if (s != null)
							dataList.add(s);

					}
				}
				Log.d(tag, "getSearchHotWords 解析InfoHot段成功");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * Posts the typed keyword and returns suggestions from section "117", parsed the same way as
	 * getSearchHotWords.
	 */
	public static ArrayList<String> getSearchAssociationWords(
			LyricInfo lyricInfo, String keywords) {
		Log.d(tag, "getSearchAssociationWords -----------------call keyWords:"
				+ keywords);
		ArrayList<String> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";
			HashMap<String, String> params = new HashMap<String, String>();
			// As in search, the keyword is UTF-8 URL-encoded and omitted when null or empty, which
			// sends an empty parameter map.
			if (keywords != null && !"".equals(keywords)) {
				String encodedKeywords = null;
				try {
					encodedKeywords = URLEncoder.encode(keywords, "utf-8");
				} catch (UnsupportedEncodingException e) {
					encodedKeywords = null;
					e.printStackTrace();
				}
				if (encodedKeywords != null && !"".equals(encodedKeywords))
					params.put("keywords", encodedKeywords);
			}

			String data = null;
			for (int i = 0; i < 3; i++) {
				data = HttpUtil.post(ApiUrls.getSuggestUrl(), null,
						params);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getSearchAssociationWords result:" + data);
				// Created before parsing, so a reply that stops at a missing section yields an
				// empty non-null list; when "117" exists a fresh list replaces it.
				dataList = new ArrayList<String>();
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getSearchAssociationWords 解析Ret段成功");

				// 关联词放在热词段中返回
				jArray = jObject.getJSONArray("117");
				if (jArray != null) {
					dataList = new ArrayList<String>();
					for (int i = 0; i < jArray.length(); i++) {
						String s = BeanParser
								.parseContent(jArray.getJSONObject(i));
						// null suggestions are dropped, as in getSearchHotWords.
						if (s != null)
							dataList.add(s);

					}
				}
				Log.d(tag, "getSearchHotWords 解析InfoHot段成功");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 首页专辑 猜你喜欢
	 * 
	 * @param lyricInfo
	 * @return
	 */
	public static HashMap<String, ArrayList<Object>> getRecommandAlbums(
			LyricInfo lyricInfo, int start, int size) {
		Log.d(tag, "getRecommandAlbums-----------------call startpos:" + start
				+ " num:" + size);
		HashMap<String, ArrayList<Object>> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Paged entity query "flist", "353", "02" with the caller's start and size.
				data = HttpUtil.get(
						ApiUrls.getPagedEntityUrl("flist",
								"353", "02",
								start, size), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getRecommandAlbums result:" + data);
				dataList = new HashMap<String, ArrayList<Object>>();

				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getRecommandAlbums 解析Ret段成功");

				// Result keys: "353" from parseAlbumRecommend, "105" from parseRecommend, "103"
				// from parseAlbums.
				jArray = jObject
						.getJSONArray("353");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseAlbumRecommend(jArray.getJSONObject(i)));
					}
					dataList.put("353", objects);
				}
				Log.d(tag, "getRecommandAlbums 解析RelRecAlbum段成功");

				jArray = jObject.getJSONArray("105");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseRecommend(jArray.getJSONObject(i)));
					}
					dataList.put("105", objects);
				}
				Log.d(tag, "getRecommandAlbums 解析InfoRec段成功");

				jArray = jObject.getJSONArray("103");
				if (jArray != null) {
					dataList.put("103", BeanParser
							.parseAlbums(jArray));
				}
				Log.d(tag, "getRecommandAlbums 解析InfoAlbum段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 获得专辑所有歌曲
	 * 
	 * @param lyricInfo
	 * @return
	 */
	public static HashMap<String, ArrayList<Object>> getAlbumSongs(
			LyricInfo lyricInfo, String albumId, int start, int size) {
		Log.d(tag, "getAlbumSongs -----------------call albumId:" + albumId
				+ " startpos:" + start + " num:" + size);
		HashMap<String, ArrayList<Object>> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Paged query "flist", "303" with the caller's albumId.
				data = HttpUtil.get(
						ApiUrls.getPagedEntityUrl("flist",
								"303", albumId,
								start, size), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getAlbumSongs result:" + data);
				dataList = new HashMap<String, ArrayList<Object>>();

				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getAlbumSongs 解析Ret段成功");

				// Result keys: "303" from parseAlbumSong, "103" from parseAlbums, "101" from
				// parseSongs.
				jArray = jObject
						.getJSONArray("303");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseAlbumSong(jArray.getJSONObject(i)));
					}
					dataList.put("303", objects);
				}
				Log.d(tag, "getAlbumSongs 解析RelAlbumSong段成功");

				jArray = jObject.getJSONArray("103");
				if (jArray != null) {
					dataList.put("103", BeanParser
							.parseAlbums(jArray));
				}
				Log.d(tag, "getAlbumSongs 解析InfoAlbum段成功");

				jArray = jObject.getJSONArray("101");
				if (jArray != null) {
					dataList.put("101", BeanParser
							.parseSongs(jArray));
				}
				Log.d(tag, "getArtistSongs 解析InfoSong段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 获取信息配置
	 * 
	 * @param context
	 * @param lyricInfo
	 */
	public static void getInfoMap(Context context, LyricInfo lyricInfo) {
		Log.d(tag, "getInfoMap-----------------call");
		lyricInfo.retCode = "DEF0000";
		// Becomes true only once section "191" has been reached; it decides below whether stored
		// settings are loaded instead.
		boolean isServer = false;

		String data = null;
		for (int i = 0; i < 3; i++) {
			// A fixed URL rather than one built by ApiUrls.
			data = HttpUtil.get("http://media.api.example/infomap/1002", null);
			if (data != null)
				break;
		}

		try {
			if (data != null) {
				Log.d(tag, "getInfoMap result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}

				jArray = jObject.getJSONArray("191");
				if (jArray != null) {
					isServer = true;
					// saveAppConfig runs only after fillServerConfig returns, so a JSONException
					// inside parsing never triggers a save.
					BeanParser.fillServerConfig(jArray);
					ConfigPrefs.saveAppConfig(context);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The saved settings are loaded on every path that did not reach "191": no reply, a
		// missing "ret" or "191", or any JSONException.
		if (!isServer) {
			// 未取得服务器配置时使用本地保存的配置
			ConfigPrefs.loadAppConfig(context);
		}
	}

	/**
	 * 得到自己的外网ip
	 * 
	 * @param lyricInfo
	 * @return ip
	 */
	public static String getIp(LyricInfo lyricInfo) {
		Log.d(tag, "getIp-----------------call");
		lyricInfo.retCode = "DEF0000";
		String ip = null;
		try {

			String data = null;
			for (int i = 0; i < 3; i++) {
				data = HttpUtil.get(ApiUrls.getIpConfigUrl(), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getIp result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getIp 解析Ret段成功");

				// 结果
				jArray = jObject.getJSONArray("190");
				// parseIp gets the section with no null check. ip stays null when there is no
				// reply or when "ret" or "190" is missing.
				ip = BeanParser.parseIp(jArray);
				Log.d(tag, "getIp 解析InfoCommon段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * 得到收藏夹或者悦单
	 * 
	 * @param lyricInfo
	 * @param token
	 * @return
	 */
	public static ArrayList<SongInfo> getFolders(LyricInfo lyricInfo,
			String token) {
		Log.d(tag, "getFolders -----------------call accessToken:***");
		ArrayList<SongInfo> dataList = null;
		lyricInfo.retCode = "DEF0000";
		try {
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("access_token", token);

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Entity "finfo", "108", "00" over the range from 0 with size 100, posted with the
				// token header and no parameters.
				data = HttpUtil.post(ApiUrls.getUserUrl("finfo",
						"108", "00", 0, 100), headers, null);

				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getFolders result:" + data);
				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getFolders 解析Ret段成功");

				jArray = jObject.getJSONArray("108");
				if (jArray != null) {
					// One SongInfo per entry via parseFolder; null when there is no reply or a
					// section is missing.
					dataList = new ArrayList<SongInfo>();
					for (int i = 0; i < jArray.length(); i++) {
						dataList
								.add(BeanParser.parseFolder(jArray
										.getJSONObject(i)));
					}
					Log.d(tag, "getFolders 解析InfoFolder段成功");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 首页歌手推荐
	 * 
	 * @param lyricInfo
	 * @return
	 */
	public static HashMap<String, ArrayList<Object>> getRecommandArtists(
			LyricInfo lyricInfo, int start, int size) {
		Log.d(tag, "getRecommandArtists -----------------call startpos:"
				+ start + " num:" + size);
		HashMap<String, ArrayList<Object>> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Paged entity query "flist", "352", "03" with the caller's start and size.
				data = HttpUtil.get(
						ApiUrls.getPagedEntityUrl("flist",
								"352", "03",
								start, size), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getRecommandArtists result:" + data);
				dataList = new HashMap<String, ArrayList<Object>>();

				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getRecommandArtists 解析Ret段成功");

				// Result keys: "352" from parseSingerRecommend, "105" from parseRecommend, "102"
				// from parseSingers.
				jArray = jObject
						.getJSONArray("352");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseSingerRecommend(jArray.getJSONObject(i)));
					}
					dataList.put("352", objects);
				}
				Log.d(tag, "getRecommandArtists 解析RelRecArtist段成功");

				jArray = jObject.getJSONArray("105");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseRecommend(jArray.getJSONObject(i)));
					}
					dataList.put("105", objects);
				}
				Log.d(tag, "getRecommandArtists 解析InfoRec段成功");

				jArray = jObject.getJSONArray("102");
				if (jArray != null) {
					dataList.put("102", BeanParser
							.parseSingers(jArray));
				}
				Log.d(tag, "getRecommandArtists 解析InfoArtist段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 获得歌单所有歌曲
	 * 
	 * @param lyricInfo
	 * @return
	 */
	public static HashMap<String, ArrayList<Object>> getGeDanSongs(
			LyricInfo lyricInfo, String geDanId, int start, int size) {
		Log.d(tag, "getGeDanSongs -----------------call geDanId:" + geDanId
				+ " startpos:" + start + " num:" + size);
		HashMap<String, ArrayList<Object>> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Paged query "flist", "304" with the caller's geDanId.
				data = HttpUtil.get(
						ApiUrls.getPagedEntityUrl("flist",
								"304", geDanId,
								start, size), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getGeDanSongs result:" + data);
				dataList = new HashMap<String, ArrayList<Object>>();

				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getGeDanSongs 解析Ret段成功");

				// Result keys: "304" from parsePlaylistSong, "104" from parsePlaylists, "101" from
				// parseSongs.
				jArray = jObject.getJSONArray("304");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parsePlaylistSong(jArray.getJSONObject(i)));
					}
					dataList.put("304", objects);
				}
				Log.d(tag, "getGeDanSongs 解析RelGeDanSong段成功");

				jArray = jObject.getJSONArray("104");
				if (jArray != null) {
					dataList.put("104", BeanParser
							.parsePlaylists(jArray));
				}
				Log.d(tag, "getGeDanSongs 解析InfoGeDan段成功");

				jArray = jObject.getJSONArray("101");
				if (jArray != null) {
					dataList.put("101", BeanParser
							.parseSongs(jArray));
				}
				Log.d(tag, "getGeDanSongs 解析InfoSong段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 首页歌单推荐
	 * 
	 * @param lyricInfo
	 * @return
	 */
	public static HashMap<String, ArrayList<Object>> getRecommandGeDans(
			LyricInfo lyricInfo, int start, int size) {
		Log.d(tag, "getRecommandGeDans -----------------call startpos:" + start
				+ " num:" + size);
		HashMap<String, ArrayList<Object>> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Paged entity query "flist", "355", "04" with the caller's start and size.
				data = HttpUtil.get(
						ApiUrls.getPagedEntityUrl("flist",
								"355", "04",
								start, size), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getRecommandGeDans result:" + data);
				dataList = new HashMap<String, ArrayList<Object>>();

				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getRecommandGeDans 解析Ret段成功");

				// Result keys: "355" from parsePlaylistRecommend, "105" from parseRecommend, "104"
				// from parsePlaylists.
				jArray = jObject.getJSONArray("355");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parsePlaylistRecommend(jArray.getJSONObject(i)));
					}
					dataList.put("355", objects);
				}
				Log.d(tag, "getRecommandGeDans 解析RelRecGeDan段成功");

				jArray = jObject.getJSONArray("105");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseRecommend(jArray.getJSONObject(i)));
					}
					dataList.put("105", objects);
				}
				Log.d(tag, "getRecommandGeDans 解析InfoRec段成功");

				jArray = jObject.getJSONArray("104");
				if (jArray != null) {
					dataList.put("104", BeanParser
							.parsePlaylists(jArray));
				}
				Log.d(tag, "getRecommandGeDans 解析InfoGeDan段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 获得榜单所有歌曲
	 * 
	 * @param lyricInfo
	 * @return
	 */
	public static HashMap<String, ArrayList<Object>> getRankSongs(
			LyricInfo lyricInfo, String rankId, int start, int size) {
		Log.d(tag, "getRankSongs-----------------call rankId:" + rankId);
		HashMap<String, ArrayList<Object>> dataList = null;
		try {
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// Paged query "flist", "306" with the caller's rankId; start and size are passed
				// on but not logged.
				data = HttpUtil.get(
						ApiUrls.getPagedEntityUrl("flist",
								"306", rankId,
								start, size), null);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getRankSongs result:" + data);
				dataList = new HashMap<String, ArrayList<Object>>();

				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getRankSongs 解析Ret段成功");

				// Result keys: "306" from parseRankSong, "106" from parseRanks, "101" from
				// parseSongs.
				jArray = jObject.getJSONArray("306");
				if (jArray != null) {
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseRankSong(jArray.getJSONObject(i)));
					}
					dataList.put("306", objects);
				}
				Log.d(tag, "getRankSongs 解析RelRankSong段成功");

				jArray = jObject.getJSONArray("106");
				if (jArray != null) {
					dataList.put("106", BeanParser
							.parseRanks(jArray));
				}
				Log.d(tag, "getRankSongs 解析InfoRank段成功");

				jArray = jObject.getJSONArray("101");
				if (jArray != null) {
					dataList.put("101", BeanParser
							.parseSongs(jArray));
				}
				Log.d(tag, "getRankSongs 解析InfoSong段成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}

	/**
	 * 获得用户收藏所有歌曲
	 * 
	 * @param lyricInfo
	 * @return
	 */
	public static HashMap<String, ArrayList<Object>> getCollectSongs(
			LyricInfo lyricInfo, String token, int start, int size) {
		Log.d(tag, "getCollectSongs-----------------call");
		HashMap<String, ArrayList<Object>> dataList = null;
		try {
			// 设置请求头
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("access_token", token);
			// Reset after building the header but still before the request, with the same effect
			// as elsewhere.
			lyricInfo.retCode = "DEF0000";

			String data = null;
			for (int i = 0; i < 3; i++) {
				// User query "flist", "318", "00" sent as a GET with the token header. Unlike
				// getFolderSongs it uses the caller's start and size.
				data = HttpUtil.get(ApiUrls.getUserUrl("flist",
						"318", "00", start, size),
						headers);
				if (data != null)
					break;
			}
			if (data != null) {
				Log.d(tag, "getCollectSongs result:" + data);
				dataList = new HashMap<String, ArrayList<Object>>();

				JSONObject jObject = new JSONObject(data);
				JSONArray jArray = jObject.getJSONArray("ret");
				if (jArray != null) {
					BeanParser.fillResultCode(lyricInfo, jArray);
				}
				Log.d(tag, "getCollectSongs 解析Ret段成功");

				jArray = jObject
						.getJSONArray("318");
				if (jArray != null) {
					// Result keys: "318" from parseCollectSong and "101" from parseSongs. A
					// missing "318" stops parsing and leaves the map without either key.
					ArrayList<Object> objects = new ArrayList<Object>();
					for (int i = 0; i < jArray.length(); i++) {
						objects.add(BeanParser
								.parseCollectSong(jArray.getJSONObject(i)));
					}
					dataList.put("318", objects);
					Log.d(tag, "getCollectSongs 解析RelCollectSong段成功");
				}

				jArray = jObject.getJSONArray("101");
				if (jArray != null) {
					dataList.put("101", BeanParser
							.parseSongs(jArray));
					Log.d(tag, "getCollectSongs 解析InfoSong段成功");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataList;
	}
}
