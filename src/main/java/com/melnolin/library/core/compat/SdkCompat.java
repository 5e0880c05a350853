package com.melnolin.library.core.compat;

import android.os.Build;

/** Platform level checks. */
public class SdkCompat {

    /** True from API 11 (Honeycomb, the first Holo level) on. */
    public static boolean isHoneycombOrLater() {
        // False on API 10 and below.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
