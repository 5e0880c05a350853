/*
 * Static helpers that turn org.json responses into the app's bean objects, reading every value as
 * a string. Responses come in two shapes: arrays of {"pname", "pvalue"} pairs, which are scanned
 * for known names, and flat objects, whose keys are each read only when has() reports them. The
 * plural parsers loop over an array and call the matching single-object parser for each element,
 * keeping array order. The class holds no state of its own; fillServerConfig writes into the
 * shared Config singleton, so its values are seen by every later reader of that instance. Any
 * JSONException is passed on to the caller rather than caught.
 */
package com.web.api;

import com.web.bean.AlbumInfo;
import com.web.bean.ArtistInfo;
import com.web.bean.CommentInfo;
import com.web.bean.Config;
import com.web.bean.FavoriteInfo;
import com.web.bean.FolderInfo;
import com.web.bean.GedanInfo;
import com.web.bean.InfoSong;
import com.web.bean.LyricInfo;
import com.web.bean.PlaylistInfo;
import com.web.bean.ProfileInfo;
import com.web.bean.RadioInfo;
import com.web.bean.RankInfo;
import com.web.bean.RankSongInfo;
import com.web.bean.RecommendInfo;
import com.web.bean.RelationInfo;
import com.web.bean.SongInfo;
import com.web.bean.SongListInfo;
import com.web.bean.UserAuth;
import com.web.bean.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless utility class: every member is a public static method, so callers never need an
 * instance and can call the methods from any order or thread without shared setup, except
 * fillServerConfig, which mutates Config.
 */
public class BeanParser {

    /**
     * Reads the top-level "content" field of a response object; a missing key yields null rather
     * than an exception, so callers must null-check before use.
     */
    public static String parseContent(JSONObject json) throws JSONException {
        // Starts as null so the absent-key case falls through to the return unchanged.
        String result = null;
        if (json.has("content")) {
            result = json.getString("content");
        }
        return result;
    }

    // 把pname/pvalue数组转化为LyricInfo结构
    public static void fillResultCode(LyricInfo info, JSONArray ary) throws JSONException {
        // This default stays in place when no "retcode" pair is present, so callers always get a
        // non-null retCode to compare against.
        info.retCode = "DEF0000";
        // Scans the whole array rather than stopping at the first match, so if "retcode" appears
        // twice the later pvalue wins; e.g.
        // [{"pname":"retcode","pvalue":"A"},{"pname":"retcode","pvalue":"B"}] leaves retCode as
        // "B".
        for (int j = 0; j < ary.length(); j++) {
            JSONObject obj = ary.getJSONObject(j);
            String pName = obj.getString("pname");
            if (pName != null) {
                if (pName.equals("retcode")) {
                    info.retCode = obj.getString("pvalue");
                }
            }
        }
    }

    // 把pname/pvalue数组转化为UserAuth结构
    public static void fillUserAuth(UserAuth user, JSONArray ary) throws JSONException {
        // Only fields whose pname appears are assigned; any other UserAuth field keeps whatever
        // value it had before the call, so a reused object can carry stale values. For example
        // [{"pname":"uid","pvalue":"42"},{"pname":"nick","pvalue":"a"}] sets uid to "42" and
        // nickname to "a" and touches nothing else.
        for (int j = 0; j < ary.length(); j++) {
            JSONObject obj = ary.getJSONObject(j);
            String pName = obj.getString("pname");
            if (pName != null) {
                // Each pair is matched against the names in this chain in turn; an unrecognised
                // pname is ignored without error, and a repeated pname is overwritten by its last
                // occurrence.
                if (pName.equals("status_code")) {
                    user.statusCode = obj.getString("pvalue");
                } else if (pName.equals("status_value")) {
                    user.statusValue = obj.getString("pvalue");
                } else if (pName.equals("access_token")) {
                    user.accessToken = obj.getString("pvalue");
                } else if (pName.equals("expires_in")) {
                    user.expiresIn = obj.getString("pvalue");
                } else if (pName.equals("refresh_token")) {
                    user.refreshToken = obj.getString("pvalue");
                } else if (pName.equals("uid")) {
                    user.uid = obj.getString("pvalue");
                } else if (pName.equals("profile_path")) {
                    user.profilePath = obj.getString("pvalue");
                } else if (pName.equals("nick")) {
                    user.nickname = obj.getString("pvalue");
                } else if (pName.equals("sexuality")) {
                    user.sexuality = obj.getString("pvalue");
                } else if (pName.equals("city")) {
                    user.cityCode = obj.getString("pvalue");
                } else if (pName.equals("city_area")) {
                    user.cityAreaCode = obj.getString("pvalue");
                } else if (pName.equals("profile_image_url")) {
                    user.profileImageUrl = obj.getString("pvalue");
                } else if (pName.equals("avatar_large")) {
                    user.avatarLargeSquare = obj.getString("pvalue");
                } else if (pName.equals("avatar_large_c")) {
                    user.avatarLargeCircle = obj.getString("pvalue");
                }
            }
        }
    }

    // 把pname/pvalue数组转化为本地Config结构
    public static void fillServerConfig(JSONArray ary) throws JSONException {
        // The singleton is fetched once and mutated in place, so values parsed here become visible
        // to every other holder of Config.getInstance() immediately, even before the loop
        // finishes.
        Config myConfig = Config.getInstance();
        // Pairs are applied one at a time in array order; if the array throws part way through (an
        // element lacking "pname" or "pvalue"), the pairs before it have already been written,
        // leaving Config partly updated.
        for (int j = 0; j < ary.length(); j++) {
            JSONObject obj = ary.getJSONObject(j);
            String pName = obj.getString("pname");
            if (pName != null) {
                // Each server parameter name is mapped to exactly one Config field and its pvalue
                // stored as a raw string, with no parsing or validation; Config fields whose pname
                // is absent keep their prior value. Unknown names are skipped.
                if (pName.equals("api_url_prefix")) {
                    myConfig.musicApiHost = obj.getString("pvalue");
                } else if (pName.equals("updatetime")) {
                    myConfig.songListMaxSize = obj.getString("pvalue");
                } else if (pName.equals("cacheversion")) {
                    myConfig.appId = obj.getString("pvalue");
                } else if (pName.equals("cacheclose")) {
                    myConfig.debugMode = obj.getString("pvalue");
                } else if (pName.equals("album_simage_begin")) {
                    myConfig.albumSmallImageHost = obj.getString("pvalue");
                } else if (pName.equals("album_cimage_begin")) {
                    myConfig.albumCoverImageHost = obj.getString("pvalue");
                } else if (pName.equals("album_image_mod1")) {
                    myConfig.fallbackId = obj.getString("pvalue");
                } else if (pName.equals("album_image_mod2")) {
                    myConfig.clientVersion = obj.getString("pvalue");
                } else if (pName.equals("album_simage_size1")) {
                    myConfig.albumSmallSuffix = obj.getString("pvalue");
                } else if (pName.equals("album_simage_size2")) {
                    myConfig.albumMediumSuffix = obj.getString("pvalue");
                } else if (pName.equals("album_simage_size3")) {
                    myConfig.albumLargeSuffix = obj.getString("pvalue");
                } else if (pName.equals("album_simage_size4")) {
                    myConfig.albumXlSuffix = obj.getString("pvalue");
                } else if (pName.equals("album_simage_size5")) {
                    myConfig.albumXxlSuffix = obj.getString("pvalue");
                } else if (pName.equals("album_cimage_size1")) {
                    myConfig.albumCircleMediumSuffix = obj.getString("pvalue");
                } else if (pName.equals("album_cimage_size2")) {
                    myConfig.albumCircleLargeSuffix = obj.getString("pvalue");
                } else if (pName.equals("album_cimage_size3")) {
                    myConfig.albumCircleSmallSuffix = obj.getString("pvalue");
                } else if (pName.equals("album_simage_suffix")) {
                    myConfig.albumImageExt = obj.getString("pvalue");
                } else if (pName.equals("album_cimage_suffix")) {
                    myConfig.albumImagePngExt = obj.getString("pvalue");
                } else if (pName.equals("artist_simage_begin")) {
                    myConfig.artistSmallImageHost = obj.getString("pvalue");
                } else if (pName.equals("artist_cimage_begin")) {
                    myConfig.artistCoverImageHost = obj.getString("pvalue");
                } else if (pName.equals("artist_image_mod")) {
                    myConfig.artistImageSize = obj.getString("pvalue");
                } else if (pName.equals("artist_simage_size1")) {
                    myConfig.artistSmallSuffix = obj.getString("pvalue");
                } else if (pName.equals("artist_simage_size2")) {
                    myConfig.artistMediumSuffix = obj.getString("pvalue");
                } else if (pName.equals("artist_simage_size3")) {
                    myConfig.artistLargeSuffix = obj.getString("pvalue");
                } else if (pName.equals("artist_simage_size4")) {
                    myConfig.artistWideSuffix = obj.getString("pvalue");
                } else if (pName.equals("artist_cimage_size1")) {
                    myConfig.artistCircleMediumSuffix = obj.getString("pvalue");
                } else if (pName.equals("artist_cimage_size2")) {
                    myConfig.artistCircleLargeSuffix = obj.getString("pvalue");
                } else if (pName.equals("artist_simage_suffix")) {
                    myConfig.artistImageExt = obj.getString("pvalue");
                } else if (pName.equals("artist_cimage_suffix")) {
                    myConfig.artistImagePngExt = obj.getString("pvalue");
                } else if (pName.equals("songlist_simage_begin")) {
                    myConfig.songListSmallImageHost = obj.getString("pvalue");
                } else if (pName.equals("songlist_image_mod")) {
                    myConfig.songListImageSize = obj.getString("pvalue");
                } else if (pName.equals("songlist_simage_size1")) {
                    myConfig.songListSmallSuffix = obj.getString("pvalue");
                } else if (pName.equals("songlist_simage_size2")) {
                    myConfig.songListLargeSuffix = obj.getString("pvalue");
                } else if (pName.equals("songlist_simage_suffix")) {
                    myConfig.songListImageExt = obj.getString("pvalue");
                } else if (pName.equals("radio_simage_begin")) {
                    myConfig.radioSmallImageHost = obj.getString("pvalue");
                } else if (pName.equals("radio_cimage_begin")) {
                    myConfig.radioCoverImageHost = obj.getString("pvalue");
                } else if (pName.equals("radio_simage_size1")) {
                    myConfig.radioSmallSuffix = obj.getString("pvalue");
                } else if (pName.equals("radio_simage_size2")) {
                    myConfig.radioMediumSuffix = obj.getString("pvalue");
                } else if (pName.equals("radio_simage_size3")) {
                    myConfig.radioTinySuffix = obj.getString("pvalue");
                } else if (pName.equals("radio_simage_size4")) {
                    myConfig.radioThumbSuffix = obj.getString("pvalue");
                } else if (pName.equals("radio_simage_size5")) {
                    myConfig.radioLargeSuffix = obj.getString("pvalue");
                } else if (pName.equals("radio_cimage_size1")) {
                    myConfig.radioXLargeSuffix = obj.getString("pvalue");
                } else if (pName.equals("radio_simage_suffix")) {
                    myConfig.radioImageExt = obj.getString("pvalue");
                } else if (pName.equals("radio_cimage_suffix")) {
                    myConfig.radioImagePngExt = obj.getString("pvalue");
                } else if (pName.equals("message_version")) {
                    myConfig.appKeyId = obj.getString("pvalue");
                } else if (pName.equals("album_image_cache_size")) {
                    myConfig.maxResults = obj.getString("pvalue");
                } else if (pName.equals("artist_image_cache_size")) {
                    myConfig.defaultPageSize = obj.getString("pvalue");
                } else if (pName.equals("songlist_image_cache_size")) {
                    myConfig.listSize = obj.getString("pvalue");
                } else if (pName.equals("radio_image_cache_size")) {
                    myConfig.smallPageSize = obj.getString("pvalue");
                } else if (pName.equals("audio_c")) {
                    myConfig.signingSecret = obj.getString("pvalue");
                } else if (pName.equals("audio_type")) {
                    myConfig.resourceType = obj.getString("pvalue");
                } else if (pName.equals("audio_effects_low")) {
                    myConfig.defaultSubtype = obj.getString("pvalue");
                } else if (pName.equals("audio_effects_middle")) {
                    myConfig.defaultCategory = obj.getString("pvalue");
                } else if (pName.equals("audio_effects_high")) {
                    myConfig.categoryTwo = obj.getString("pvalue");
                } else if (pName.equals("sso_url_prefix")) {
                    myConfig.userApiHost = obj.getString("pvalue");
                }else if (pName.equals("sso_client_id")) {
                    myConfig.clientId = obj.getString("pvalue");
                }else if (pName.equals("sso_redirect_uri")) {
                    myConfig.redirectUri = obj.getString("pvalue");
                }else if (pName.equals("log_url")) {
                    myConfig.logApiHost = obj.getString("pvalue");
                }else if (pName.equals("get_ip_url")) {
                    myConfig.ipConfigUrl = obj.getString("pvalue");
                }else if (pName.equals("iplookip_url")) {
                    myConfig.ipLookupUrl = obj.getString("pvalue");
                }else if (pName.equals("user_savatar_url")) {
                    myConfig.profileSmallImageHost = obj.getString("pvalue");
                }else if (pName.equals("user_cavatar_url")) {
                    myConfig.profileCoverImageHost = obj.getString("pvalue");
                }else if (pName.equals("user_savatar_size1")) {
                    myConfig.profileSmallSuffix = obj.getString("pvalue");
                }else if (pName.equals("user_savatar_size2")) {
                    myConfig.profileMediumSuffix = obj.getString("pvalue");
                }else if (pName.equals("user_cavatar_size1")) {
                    myConfig.profileLargeSuffix = obj.getString("pvalue");
                }
            }
        }
    }

    // 没有songid时返回null
    public static InfoSong parseSong(JSONObject json) throws JSONException {
        // A fresh InfoSong is built each call; every field not present in the JSON stays at its
        // default.
        InfoSong ret = new InfoSong();
        // Tracks whether "songid" was seen; the other fields do not affect validity.
        boolean bValid = false;
        // Only the presence of the key matters here, so an empty-string songid still makes the
        // result valid.
        if (json.has("songid")) {
            ret.songId = json.getString("songid");
            bValid = true;
        }
        if (json.has("songname")) {
            ret.songName = json.getString("songname");
        }
        if (json.has("singerid")) {
            ret.singerId = json.getString("singerid");
        }
        if (json.has("singername")) {
            ret.singerName = json.getString("singername");
        }
        if (json.has("albumid")) {
            ret.albumId = json.getString("albumid");
        }
        if (json.has("albumname")) {
            ret.albumName = json.getString("albumname");
        }
        if (json.has("pubtime")) {
            ret.pubTime = json.getString("pubtime");
        }
        if (json.has("songstyle")) {
            ret.songStyle = json.getString("songstyle");
        }
        if (json.has("status")) {
            ret.status = json.getString("status");
        }
        if (json.has("md5")) {
            ret.md5 = json.getString("md5");
        }
        // Returns null when "songid" is absent, even if other fields were filled; e.g.
        // {"songname":"x"} yields null while {"songid":"7"} yields an InfoSong with only songId
        // set.
        return bValid ? ret : null;
    }

    /**
     * Scans a pname/pvalue array, writing any "reason" value into result.content and returning the
     * "url" value, or null when no "url" pair exists; result.content is left untouched if no
     * "reason" pair is present. With repeated names the last occurrence wins for both.
     */
    public static String parseReasonAndUrl(LyricInfo result, JSONArray ary) throws JSONException {
        String url = null;
        for (int j = 0; j < ary.length(); j++) {
            JSONObject obj = ary.getJSONObject(j);
            String pName = obj.getString("pname");
            if (pName != null) {
                if (pName.equals("reason")) {
                    result.content = obj.getString("pvalue");
                } else if (pName.equals("url")) {
                    url = obj.getString("pvalue");
                }
            }
        }
        return url;
    }

    /**
     * Returns one entry per array element in the same order; an empty array gives an empty list,
     * never null.
     */
    public static ArrayList<Object> parseSongs(JSONArray ary) throws JSONException {
        ArrayList<Object> retList = new ArrayList<Object>();
        for (int j = 0; j < ary.length(); j++) {
            // parseSong returns null for elements without "songid", so the list can contain null
            // entries and callers must skip them.
            retList.add(parseSong(ary.getJSONObject(j)));
        }
        return retList;
    }

    /**
     * Reads recommendid, recommendname and description into a new RankInfo; keys that are absent
     * leave the matching field at its default, and the object is returned even when none are
     * present.
     */
    public static RankInfo parseRecommend(JSONObject itemObj) throws JSONException {
        RankInfo ret = new RankInfo();
        if (itemObj.has("recommendid")) {
            ret.recommendId = itemObj.getString("recommendid");
        }
        if (itemObj.has("recommendname")) {
            ret.recommendName = itemObj.getString("recommendname");
        }
        if (itemObj.has("description")) {
            ret.description = itemObj.getString("description");
        }
        return ret;
    }

    /**
     * Builds one AlbumInfo per element in array order through parseAlbum, which never returns
     * null, so the list has no null entries; an empty array yields an empty list.
     */
    public static ArrayList<Object> parseAlbums(JSONArray ary) throws JSONException {
        ArrayList<Object> retList = new ArrayList<Object>();
        for (int j = 0; j < ary.length(); j++) {
            retList.add(parseAlbum(ary.getJSONObject(j)));
        }
        return retList;
    }

    /**
     * Copies the last "count" pvalue into result.content as a string; if no "count" pair exists,
     * result.content keeps its previous value, so callers should clear it first if they need to
     * detect absence.
     */
    public static void fillCount(LyricInfo result, JSONArray ary) throws JSONException {
        for (int j = 0; j < ary.length(); j++) {
            JSONObject obj = ary.getJSONObject(j);
            String pName = obj.getString("pname");
            if (pName != null) {
                if (pName.equals("count")) {
                    result.content = obj.getString("pvalue");
                }
            }
        }
    }

    /**
     * Always returns a new AlbumInfo; unlike parseSong there is no required key, so an empty
     * object produces an AlbumInfo with every field at its default.
     */
    public static AlbumInfo parseAlbum(JSONObject obj) throws JSONException {
        AlbumInfo ret = new AlbumInfo();
        if (obj.has("albumid")) {
            ret.albumId = obj.getString("albumid");
        }
        if (obj.has("albumname")) {
            ret.albumName = obj.getString("albumname");
        }
        if (obj.has("albumstyle")) {
            ret.albumStyle = obj.getString("albumstyle");
        }
        if (obj.has("singerid")) {
            ret.singerId = obj.getString("singerid");
        }
        if (obj.has("singername")) {
            ret.singerName = obj.getString("singername");
        }
        if (obj.has("corp")) {
            ret.corp = obj.getString("corp");
        }
        if (obj.has("pubtime")) {
            ret.pubTime = obj.getString("pubtime");
        }
        if (obj.has("description")) {
            ret.description = obj.getString("description");
        }
        if (obj.has("md5")) {
            ret.md5 = obj.getString("md5");
        }
        return ret;
    }

    /**
     * Maps each element through parseSinger in array order; the result list has the same length as
     * the array.
     */
    public static ArrayList<Object> parseSingers(JSONArray ary) throws JSONException {
        ArrayList<Object> retList = new ArrayList<Object>();
        for (int j = 0; j < ary.length(); j++) {
            retList.add(parseSinger(ary.getJSONObject(j)));
        }
        return retList;
    }

    /**
     * Fills an ArtistInfo from singerid, singername, area, style, description and md5, each only
     * if its key exists; no field is required.
     */
    public static ArtistInfo parseSinger(JSONObject obj) throws JSONException {
        ArtistInfo ret = new ArtistInfo();
        if (obj.has("singerid")) {
            ret.singerId = obj.getString("singerid");
        }
        if (obj.has("singername")) {
            ret.singerName = obj.getString("singername");
        }
        if (obj.has("area")) {
            ret.area = obj.getString("area");
        }
        if (obj.has("style")) {
            ret.style = obj.getString("style");
        }
        if (obj.has("description")) {
            ret.description = obj.getString("description");
        }
        if (obj.has("md5")) {
            ret.md5 = obj.getString("md5");
        }
        return ret;
    }

    /**
     * Maps each element through parseRank, so the list holds RecommendInfo objects despite the
     * method name; its length and order match the array.
     */
    public static ArrayList<Object> parseRanks(JSONArray ary) throws JSONException {
        ArrayList<Object> retList = new ArrayList<Object>();
        for (int j = 0; j < ary.length(); j++) {
            retList.add(parseRank(ary.getJSONObject(j)));
        }
        return retList;
    }

    /**
     * Reads rank fields into a RecommendInfo; position and songnum are kept as strings, so any
     * numeric use needs conversion by the caller.
     */
    public static RecommendInfo parseRank(JSONObject obj) throws JSONException {
        RecommendInfo ret = new RecommendInfo();
        if (obj.has("rankid")) {
            ret.rankId = obj.getString("rankid");
        }
        if (obj.has("rankname")) {
            ret.rankName = obj.getString("rankname");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        if (obj.has("songnum")) {
            ret.songNum = obj.getString("songnum");
        }
        if (obj.has("description")) {
            ret.description = obj.getString("description");
        }
        return ret;
    }

    /**
     * Maps each element through parsePlaylist in array order; an empty array yields an empty list.
     */
    public static ArrayList<Object> parsePlaylists(JSONArray ary) throws JSONException {
        ArrayList<Object> retList = new ArrayList<Object>();
        for (int j = 0; j < ary.length(); j++) {
            retList.add(parsePlaylist(ary.getJSONObject(j)));
        }
        return retList;
    }

    /**
     * Builds a PlaylistInfo from the gedan* keys plus addtime, description and md5; absent keys
     * leave the defaults in place.
     */
    public static PlaylistInfo parsePlaylist(JSONObject obj) throws JSONException {
        PlaylistInfo ret = new PlaylistInfo();
        if (obj.has("gedanid")) {
            ret.gedanId = obj.getString("gedanid");
        }
        if (obj.has("gedanname")) {
            ret.gedanName = obj.getString("gedanname");
        }
        if (obj.has("gedantype")) {
            ret.gedanType = obj.getString("gedantype");
        }
        if (obj.has("addtime")) {
            ret.addTime = obj.getString("addtime");
        }
        if (obj.has("description")) {
            ret.description = obj.getString("description");
        }
        if (obj.has("md5")) {
            ret.md5 = obj.getString("md5");
        }
        return ret;
    }

    /**
     * Returns the last "ip" pvalue found in the pair array, or null when none is present or the
     * array is empty.
     */
    public static String parseIp(JSONArray ary) throws JSONException {
        String ip = null;
        for (int j = 0; j < ary.length(); j++) {
            JSONObject obj = ary.getJSONObject(j);
            String pName = obj.getString("pname");
            if (pName != null) {
                if (pName.equals("ip")) {
                    ip = obj.getString("pvalue");
                }
            }
        }
        return ip;
    }

    /**
     * Reads folder fields into a SongInfo; position and songnum stay strings, and the object is
     * returned even if the input has none of the keys.
     */
    public static SongInfo parseFolder(JSONObject obj) throws JSONException {
        SongInfo ret = new SongInfo();
        if (obj.has("folderid")) {
            ret.folderId = obj.getString("folderid");
        }
        if (obj.has("foldername")) {
            ret.folderName = obj.getString("foldername");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        if (obj.has("addtime")) {
            ret.addTime = obj.getString("addtime");
        }
        if (obj.has("description")) {
            ret.description = obj.getString("description");
        }
        if (obj.has("songnum")) {
            ret.songNum = obj.getString("songnum");
        }
        return ret;
    }

    /**
     * Returns the last "result" pvalue from the pair array, or null when no such pair exists;
     * other names are ignored.
     */
    public static String parseResult(JSONArray ary) throws JSONException {
        String result = null;
        for (int j = 0; j < ary.length(); j++) {
            JSONObject obj = ary.getJSONObject(j);
            String pName = obj.getString("pname");
            if (pName != null) {
                if (pName.equals("result")) {
                    result = obj.getString("pvalue");
                }
            }
        }
        return result;
    }

    /**
     * Builds a ProfileInfo from a song recommendation entry (recommendid, songid, position,
     * reason); no key is required.
     */
    public static ProfileInfo parseSongRecommend(JSONObject obj) throws JSONException {
        ProfileInfo ret = new ProfileInfo();
        if (obj.has("recommendid")) {
            ret.recommendId = obj.getString("recommendid");
        }
        if (obj.has("songid")) {
            ret.songId = obj.getString("songid");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        if (obj.has("reason")) {
            ret.reason = obj.getString("reason");
        }
        return ret;
    }

    /**
     * Collects every pair into a map without filtering by name, so callers can look up parameters
     * that the named fill methods do not handle.
     */
    public static HashMap<String, String> parseParamMap(JSONArray ary) throws JSONException {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int j = 0; j < ary.length(); j++) {
            JSONObject obj = ary.getJSONObject(j);
            // getString is called twice for "pname", once for the check and once for the key; both
            // reads return the same value from the same object.
            if (obj.getString("pname") != null) {
                // HashMap.put replaces earlier entries, so with a repeated pname the last pvalue
                // in array order is kept; e.g.
                // [{"pname":"a","pvalue":"1"},{"pname":"a","pvalue":"2"}] maps "a" to "2".
                map.put(obj.getString("pname"),
                        obj.getString("pvalue"));
            }
        }
        return map;
    }

    /**
     * Builds a RankSongInfo from an album recommendation entry (recommendid, albumid, position,
     * reason), each read only if present.
     */
    public static RankSongInfo parseAlbumRecommend(JSONObject obj) throws JSONException {
        RankSongInfo ret = new RankSongInfo();
        if (obj.has("recommendid")) {
            ret.recommendId = obj.getString("recommendid");
        }
        if (obj.has("albumid")) {
            ret.albumId = obj.getString("albumid");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        if (obj.has("reason")) {
            ret.reason = obj.getString("reason");
        }
        return ret;
    }

    /**
     * Builds a RelationInfo from a singer recommendation entry, copying recommendid, singerid,
     * position and reason when each key exists.
     */
    public static RelationInfo parseSingerRecommend(JSONObject obj) throws JSONException {
        RelationInfo ret = new RelationInfo();
        if (obj.has("recommendid")) {
            ret.recommendId = obj.getString("recommendid");
        }
        if (obj.has("singerid")) {
            ret.singerId = obj.getString("singerid");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        if (obj.has("reason")) {
            ret.reason = obj.getString("reason");
        }
        return ret;
    }

    /**
     * Builds a SongListInfo from a playlist recommendation entry keyed by gedanid, with the same
     * recommendid, position and reason handling as the other recommendation parsers.
     */
    public static SongListInfo parsePlaylistRecommend(JSONObject obj) throws JSONException {
        SongListInfo ret = new SongListInfo();
        if (obj.has("recommendid")) {
            ret.recommendId = obj.getString("recommendid");
        }
        if (obj.has("gedanid")) {
            ret.gedanId = obj.getString("gedanid");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        if (obj.has("reason")) {
            ret.reason = obj.getString("reason");
        }
        return ret;
    }

    /**
     * Builds a FolderInfo linking an album to a song at a position; all three keys are optional
     * and kept as strings.
     */
    public static FolderInfo parseAlbumSong(JSONObject obj) throws JSONException {
        FolderInfo ret = new FolderInfo();
        if (obj.has("albumid")) {
            ret.albumId = obj.getString("albumid");
        }
        if (obj.has("songid")) {
            ret.songId = obj.getString("songid");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        return ret;
    }

    /**
     * Builds a UserInfo linking a singer to a song at a position; missing keys leave fields at
     * their defaults.
     */
    public static UserInfo parseSingerSong(JSONObject obj) throws JSONException {
        UserInfo ret = new UserInfo();
        if (obj.has("singerid")) {
            ret.singerId = obj.getString("singerid");
        }
        if (obj.has("songid")) {
            ret.songId = obj.getString("songid");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        return ret;
    }

    /**
     * Builds a RadioInfo for one song on a rank, adding the "change" value to the id and position
     * fields; all values are stored as raw strings.
     */
    public static RadioInfo parseRankSong(JSONObject obj) throws JSONException {
        RadioInfo ret = new RadioInfo();
        if (obj.has("rankid")) {
            ret.rankId = obj.getString("rankid");
        }
        if (obj.has("songid")) {
            ret.songId = obj.getString("songid");
        }
        if (obj.has("change")) {
            ret.change = obj.getString("change");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        return ret;
    }

    /**
     * Builds a FavoriteInfo linking a gedan to a song at a position; no key is required.
     */
    public static FavoriteInfo parsePlaylistSong(JSONObject obj) throws JSONException {
        FavoriteInfo ret = new FavoriteInfo();
        if (obj.has("gedanid")) {
            ret.gedanId = obj.getString("gedanid");
        }
        if (obj.has("songid")) {
            ret.songId = obj.getString("songid");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        return ret;
    }

    /**
     * Builds a CommentInfo linking a collect entry to a song at a position, reading each key only
     * when present.
     */
    public static CommentInfo parseCollectSong(JSONObject obj) throws JSONException {
        CommentInfo ret = new CommentInfo();
        if (obj.has("collectid")) {
            ret.collectId = obj.getString("collectid");
        }
        if (obj.has("songid")) {
            ret.songId = obj.getString("songid");
        }
        if (obj.has("position")) {
            ret.position = obj.getString("position");
        }
        return ret;
    }

    /**
     * Reads location fields (city, country, isp, province) from an IP lookup object into a
     * GedanInfo; absent keys leave defaults, and an empty object still returns a non-null result.
     */
    public static GedanInfo parseIpInfo(JSONObject obj) throws JSONException{
        GedanInfo ret = new GedanInfo();
        if (obj.has("city")) {
            ret.city = obj.getString("city");
        }
        if (obj.has("country")) {
            ret.country = obj.getString("country");
        }
        if (obj.has("isp")) {
            ret.isp = obj.getString("isp");
        }
        if (obj.has("province")) {
            ret.province = obj.getString("province");
        }
        return ret;
    }

}
