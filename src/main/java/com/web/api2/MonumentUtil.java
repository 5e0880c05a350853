/*
 * Records user events such as page views, searches and song or radio playback as LogEntry rows in
 * the local database, and starts a background timer that uploads them. Each log method returns
 * without recording anything until a device id ("DID" in the "config" prefs) is stored, which
 * activateApp arranges by registering the device when the network is up. A successful insert calls
 * startLogTimer, which keeps at most one Timer alive; LogSendTask clears that Timer once the table
 * is empty, so the next insert starts a fresh one. Each row carries an object type, content,
 * action code, source type and id, and a timestamp.
 */
package com.web.api2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.web.bean.InfoSong;
import com.web.bean.LogEntry;
import com.web.bean.LyricInfo;
import com.melnolin.library.util.DeviceInfo;
import com.web.crypto.ConfigPrefs;
import com.web.db.DbManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class MonumentUtil
{
  /**
   * Shared with LogSendTask and non-null while an upload task is scheduled; it is replaced or
   * cleared only while the MonumentUtil.class lock is held.
   */
  static Timer logTimer = null;

  /**
   * Content joins the song id, name, singer and the played time in whole seconds, so playedPos
   * 245300 ms gives "...&245". sourceType and sourceId hold the "-" placeholder.
   */
  public static void logEndSong(Context context, InfoSong song, int playedPos) {
    Log.d("MonumentUtil", "endSong---------call songid==" + song.songId + " duration==" + playedPos);
    // With no device id the event is dropped, not queued for later.
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID"))) {
      return;
    }
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = (song.songId + "&" + song.songName + "&" + song.singerName + "&" + playedPos / 1000);
    monument.action = "S04";
    monument.sourceType = "-";
    monument.sourceId = "-";
    // Local time to the second, so 14:05:09 ends the string with "140509"; a new formatter is
    // built on each call.
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    // A non-positive row id means the insert failed, so no upload timer is started.
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Same content as logEndSong, but with sourceType "01" and the radio id as sourceId.
   */
  public static void logEndRadioSong(Context context, InfoSong song, String radioId, int playedPos)
  {
    Log.d("MonumentUtil", "endRadioSong---------call songid==" + song.songId + " radioid==" + radioId + " duration==" + playedPos);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = (song.songId + "&" + song.songName + "&" + song.singerName + "&" + playedPos / 1000);
    monument.action = "S04";
    monument.sourceType = "01";
    monument.sourceId = radioId;
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Stores the uid as content with action "U01" and "-" for the object type and source fields.
   */
  public static void logRegisterSuccess(Context context, String uid) {
    Log.d("MonumentUtil", "registerSuccess---------call uid==" + uid);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "-";
    monument.content = uid;
    monument.action = "U01";
    monument.sourceType = "-";
    monument.sourceId = "-";
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Action "S01" for a song played from a radio, which is recorded as sourceType "01" and
   * sourceId.
   */
  public static void logPlayRadioSong(Context context, String songId, String radioid)
  {
    Log.d("MonumentUtil", "playRadioSong---------call songId==" + songId + " radioid==" + radioid);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = songId;
    monument.action = "S01";
    monument.sourceType = "01";
    monument.sourceId = radioid;
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * The keyword becomes the content, while conditions and isHot are stored as sourceType and
   * sourceId exactly as given, with action "C03".
   */
  public static void logSearch(Context context, String keyword, String conditions, String isHot)
  {
    Log.d("MonumentUtil", "search---------call key==" + keyword + " type:" + conditions + " id:" + isHot);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "-";
    monument.content = keyword;
    monument.action = "C03";
    monument.sourceType = conditions;
    monument.sourceId = isHot;
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Returns true at once if a device id is already stored. Otherwise it registers only when
   * WebDataApi.checkNet passes, and it returns false with no network or when registration yields
   * no id.
   */
  public static boolean activateApp(Context context)
  {
    Log.d("MonumentUtil", "appActivate---------call");
    boolean success = false;
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID"))) {
      if (WebDataApi.checkNet())
        success = registerDevice(context);
    }
    else success = true;

    return success;
  }

  /**
   * Synchronized on the class so two concurrent inserts cannot both see null and create two
   * timers. The task first runs after 1 s and then every 10 s until LogSendTask cancels it.
   */
  public static synchronized void startLogTimer(Context context)
  {
    Log.d("MonumentUtil", "startLogTimer---------call");
    if (logTimer == null) {
      logTimer = new Timer();
      TimerTask logTask = new LogSendTask(context);
      logTimer.schedule(logTask, 1000L, 10000L);
    }
  }

  /**
   * Page events use objectType "201" with the page info as content and action "P01".
   */
  public static void logEnterPage(Context context, String pageinfo) {
    Log.d("MonumentUtil", "enterPage---------call pageId==" + pageinfo);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "201";
    monument.content = pageinfo;
    monument.action = "P01";
    monument.sourceType = "-";
    monument.sourceId = "-";
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Action "S02" with the radio source fields; the radio counterpart of logPauseSong.
   */
  public static void logPauseRadioSong(Context context, String songId, String radioid)
  {
    Log.d("MonumentUtil", "pauseRadioSong---------call songId==" + songId + " radioId==" + radioid);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = songId;
    monument.action = "S02";
    monument.sourceType = "01";
    monument.sourceId = radioid;
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Builds "<package with dots as underscores>_V<versionName>_<channel>": package "a.b.c", version
   * "1.2" and channel "x" give "a_b_c_V1.2_x". If the package lookup fails the version is left
   * out, giving "a_b_c_V_x".
   */
  public static String buildClientTag(Context context) {
    Log.d("MonumentUtil", "getCN1");
    StringBuffer clientTag = new StringBuffer();
    clientTag.append(context.getPackageName().replace(".", "_"));
    clientTag.append("_V");
    try {
      PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      clientTag.append(pinfo.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    clientTag.append("_" + DeviceInfo.getChannel(context));
    Log.d("MonumentUtil", "CN1:" + clientTag.toString());
    return clientTag.toString();
  }

  /**
   * Action "C06" with the song id as content and "-" source fields.
   */
  public static void logCollectSong(Context context, String songId)
  {
    Log.d("MonumentUtil", "collectSong---------call songId==" + songId);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = songId;
    monument.action = "C06";
    monument.sourceType = "-";
    monument.sourceId = "-";
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Action "S03" with the radio source fields; the radio counterpart of logRePlaySong.
   */
  public static void logRePlayRadioSong(Context context, String songId, String radioid)
  {
    Log.d("MonumentUtil", "rePlayRadioSong---------call songid==" + songId + " radioid==" + radioid);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = songId;
    monument.action = "S03";
    monument.sourceType = "01";
    monument.sourceId = radioid;
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Action "S01" with "-" source fields, unlike logPlayRadioSong, which records the radio.
   */
  public static void logPlaySong(Context context, String songId)
  {
    Log.d("MonumentUtil", "playSong---------call songId==" + songId);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = songId;
    monument.action = "S01";
    monument.sourceType = "-";
    monument.sourceId = "-";
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Returns true only when WebDataApi returns a non-null, non-empty id.
   */
  private static boolean registerDevice(Context context) {
    String did = WebDataApi.getDeviceId(context, new LyricInfo());
    boolean success = false;
    if ((did != null) && (!did.equals(""))) {
      // The id must be saved before logActivate is called, because logActivate drops the event
      // when no DID is stored.
      ConfigPrefs.putPref(context, "config", "DID", did);
      logActivate(context);
      Log.i("MonumentUtil", "应用刚刚激活, DID >> " + did);
      success = true;
    }
    return success;
  }

  /**
   * Queues the single "A01" event, with every other descriptive field set to "-".
   */
  private static void logActivate(Context context) {
    Log.d("MonumentUtil", "sendActivateLog---------call");
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "-";
    monument.content = "-";
    monument.action = "A01";
    monument.sourceType = "-";
    monument.sourceId = "-";
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Radio starts use objectType "301" with the radio id as content and action "R01".
   */
  public static void logPlayRadio(Context context, String radioid)
  {
    Log.d("MonumentUtil", "playRadio---------call radioId==" + radioid);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "301";
    monument.content = radioid;
    monument.action = "R01";
    monument.sourceType = "-";
    monument.sourceId = "-";
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Action "S05" with the song id as content and "-" source fields.
   */
  public static void logPlayError(Context context, String songId)
  {
    Log.d("MonumentUtil", "playError---------call songId==" + songId);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = songId;
    monument.action = "S05";
    monument.sourceType = "-";
    monument.sourceId = "-";
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Action "S06"; otherwise the same fields as logPlayError.
   */
  public static void logPlayNoRight(Context context, String songId)
  {
    Log.d("MonumentUtil", "playNoRightSong---------call songId==" + songId);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = songId;
    monument.action = "S06";
    monument.sourceType = "-";
    monument.sourceId = "-";
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Action "S02" with "-" source fields.
   */
  public static void logPauseSong(Context context, String songId)
  {
    Log.d("MonumentUtil", "pauseSong---------call songId==" + songId);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = songId;
    monument.action = "S02";
    monument.sourceType = "-";
    monument.sourceId = "-";
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }

  /**
   * Action "S03" with "-" source fields.
   */
  public static void logRePlaySong(Context context, String songId)
  {
    Log.d("MonumentUtil", "rePlaySong---------call songId==" + songId);
    if (TextUtils.isEmpty(ConfigPrefs.getPref(context, "config", "DID")))
      return;
    LogEntry monument = new LogEntry();
    monument.objectType = "101";
    monument.content = songId;
    monument.action = "S03";
    monument.sourceType = "-";
    monument.sourceId = "-";
    monument.time = new SimpleDateFormat("yyyyMMddHHmmss").format(Calendar.getInstance().getTime());
    long rowId = DbManager.getInstance().insertLog(monument);
    if (rowId > 0L)
      startLogTimer(context);
  }
}
