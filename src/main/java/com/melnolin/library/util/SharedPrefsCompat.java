/*
 * Writes a SharedPreferences.Editor asynchronously with apply when the platform defines that
 * method, found once by reflection, and falls back to the synchronous commit otherwise.
 */
package com.melnolin.library.util;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences.API<9版本的处理
 * 
 */
public class SharedPrefsCompat {
	// 传递的方法
	private static final Method applyMethod = findApplyMethod();

	/**
	 * SharedPreferences.Editor中提交内容commit方法apply
	 */
	private static Method findApplyMethod() {
		try {
			return SharedPreferences.Editor.class.getDeclaredMethod("apply");
		} catch (NoSuchMethodException e) {
			// fall through
		}
		return null;
	}

	/**
	 * 提交内容
	 */
	public static void applyEditor(SharedPreferences.Editor editor) {
		if (applyMethod != null) {
			try {
				// Returning here skips commit. Any of the reflection failures caught below drops
				// through to commit, so the edit is still written.
				applyMethod.invoke(editor);
				return;
			} catch (IllegalArgumentException e) {
				// fall through
			} catch (IllegalAccessException e) {
				// fall through
			} catch (InvocationTargetException e) {
				// fall through
			}
		}
		// 没有找到apply
		editor.commit();
	}
}
