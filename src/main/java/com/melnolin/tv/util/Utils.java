/*
 * Static helpers for the app. They check an email with a regex, create the app's folders on
 * external storage, show centred toasts, save and read a username and password in the
 * "userInformation" preferences, test the network and format milliseconds as minutes and seconds.
 * initFilePaths fills the DisplayConfig directory fields, so it must run before any code reads
 * them.
 */
package com.melnolin.tv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.melnolin.tv.download.DisplayConfig;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	// 检查Email是否合法
	public static boolean isValidEmail(String email) {
		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(email);
		return m.matches();
	}

	public static void initFilePaths() {
		Log.d("Utils", "initFilePath()");

		DisplayConfig.rootDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/OMPlayer/";

		DisplayConfig.imageDir = DisplayConfig.rootDir + "image/";
		DisplayConfig.logDir = DisplayConfig.rootDir + "log/";
		DisplayConfig.downloadDir = DisplayConfig.rootDir + "download/";
		DisplayConfig.userDir = DisplayConfig.rootDir + "user/";
		DisplayConfig.configDir = DisplayConfig.rootDir + "config/";

		String[] filenames = new String[] { DisplayConfig.rootDir, DisplayConfig.imageDir,
				DisplayConfig.logDir, DisplayConfig.downloadDir, DisplayConfig.userDir,
				DisplayConfig.configDir };

		// mkdir creates a single level, and rootDir comes first in the array, so the parent exists
		// when each subfolder is made; a folder is created only if it is missing.
		for (int i = 0; i < filenames.length; i++) {
			File file = new File(filenames[i]);
			if (!file.exists()) {
				file.mkdir();
			}
		}
	}

	// 提示
	public static void showToast(Context context, String message) {
		Toast toast = new Toast(context);
		toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		// Centres the toast with no offset.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 保存当前用户登录信息
	public static void saveCredentials(Context ctx, String userName, String pwd) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences("userInformation", Context.MODE_PRIVATE).edit();
		editor.putString("userName", userName);
		editor.putString("passWord", pwd);
		// commit writes synchronously, unlike UserStore, which goes through ApplyCompat.
		editor.commit();
	}

	public static String getSavedUserName(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"userInformation", Context.MODE_PRIVATE);
		return sharedPreferences.getString("userName", "");

	}

	public static String getSavedPassword(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"userInformation", Context.MODE_PRIVATE);
		return sharedPreferences.getString("passWord", "");
	}

	/**
	 * 判断网络是否连接.
	 * 
	 * @return true:已连接 false：未连接
	 */
	public static boolean isNetworkConnected(Context context) {

		final ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			final NetworkInfo info = manager.getActiveNetworkInfo();
			// Needs both isConnected and the CONNECTED state; a missing service or no active
			// network returns false.
			if (info != null && info.isConnected()
					&& info.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;

	}


    // 格式化为 分:秒，不显示小时
    public static String formatDuration(int millisecond) {
		int hour 	= 0;
		int min		= 0;
		int second	= 0;

		// Example: 3,725,000 ms gives 3725 s, so hour is 1 and the remaining 125 s give min 2 and
		// second 5, which prints "02:05" with the hour dropped.
		second = millisecond/1000;
		if (second >= 3600) {
			hour = second / 3600;
		}

		if (second - hour*3600 >= 60) {
			min = (second - hour*3600)/60;
		}

		second = second - hour*3600 - min*60;

		String text = "";

			// Minutes and seconds are padded to two digits; minutes stay below 60 because whole
			// hours are taken out first.
			text += (min > 9 ? String.valueOf(min): "0" + String.valueOf(min));
			text += ":";

			text += (second > 9 ? String.valueOf(second): "0" + String.valueOf(second));

		return text;
	}
}
