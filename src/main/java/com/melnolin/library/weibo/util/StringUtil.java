/*
 * Null and the empty string count as empty; a whitespace-only string counts as not empty.
 */
package com.melnolin.library.weibo.util;

public class StringUtil {

    public static boolean isNotEmpty(String str) {
        return str != null && !"".equals(str);
    }
}
