// Stand-in for the third-party analytics SDK the app reports its session events to (start-up,
// screen pause and resume). It sends nothing anywhere: each call writes one log line.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
