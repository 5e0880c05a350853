/*
 * Saves SharedPreferences edits with Editor.apply() where the platform has it, and with commit()
 * otherwise. The method is looked up once by reflection in the static initializer, and is null
 * when absent. apply tries that method first, and any reflection failure falls through to commit.
 */
package com.melnolin.tv.util;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ApplyCompat {
    private final static Method applyMethod;

    static {
        applyMethod = findApplyMethod();
    }

    // Editor.apply() 不存在时返回 null
    private static Method findApplyMethod() {
        Method applyMethod = null;
        try {
            applyMethod = SharedPreferences.Editor.class.getDeclaredMethod("apply");
        } catch (NoSuchMethodException e) {
            applyMethod = null;
        }
        return applyMethod;
    }

    public static void apply(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                // On success it returns without committing; otherwise control reaches the
                // synchronous commit below.
                applyMethod.invoke(editor);
                return;
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
        editor.commit();
    }
}
