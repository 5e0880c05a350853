package com.web.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import com.web.bean.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Small values kept in SharedPreferences, and the saved copy of the server configuration.
 */
public class ConfigPrefs {
	private static final String APP_CONFIG = "appconfig";

	/** The value, or "" when it is not set. */
	public static String getPref(Context context, String file, String key) {
		// A missing key gives "", never null, so callers cannot tell an unset key from one set to
		// "".
		return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putPref(Context context, String file, String key, String value) {
		// commit() writes to disk synchronously and blocks the calling thread until it is done.
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** Saves every field of Config. */
	public static void saveAppConfig(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE).edit();
		Config config = Config.getInstance();
		// The field name is the key, so renaming a Config field orphans its saved value.
		for (Field field : configFields()) {
			try {
				editor.putString(field.getName(), (String) field.get(config));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		editor.commit();
	}

	/** Loads the saved fields into Config; fields never saved keep their values. */
	public static void loadAppConfig(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
		Config config = Config.getInstance();
		for (Field field : configFields()) {
			// Only keys present are copied, so a Config field with no saved key keeps its default.
			if (prefs.contains(field.getName())) {
				try {
					field.set(config, prefs.getString(field.getName(), null));
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static java.util.List<Field> configFields() {
		java.util.List<Field> fields = new java.util.ArrayList<Field>();
		for (Field field : Config.class.getFields()) {
			// Only public non-static String fields count. Other types and constants are never
			// saved or loaded.
			if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
				fields.add(field);
			}
		}
		return fields;
	}
}
