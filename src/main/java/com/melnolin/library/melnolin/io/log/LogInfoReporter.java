/*
 * Entry point for event and error logging. Each report starts a new LogInfoPrepareTask, which
 * builds a record and adds it to one persisted task queue. The reporter and its queue are created
 * once per process from the first context passed in; later contexts are ignored.
 */
package com.melnolin.library.melnolin.io.log;

import android.content.Context;
import android.text.TextUtils;

import com.melnolin.library.melnolin.io.GsonHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LogInfoReporter {
    private static volatile LogInfoReporter instance = null;
    private Context appContext;
    private LogInfoTaskQueue taskQueue;

    private LogInfoReporter(Context context) {
        // Keeps the application context because the singleton holds it for the life of the
        // process.
        this.appContext = context.getApplicationContext();
        taskQueue = LogInfoTaskQueue.create(appContext, GsonHelper.getInstance().getGson());
    }

    public static LogInfoReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (LogInfoReporter.class) {
                if (instance == null) {
                    instance = new LogInfoReporter(context);
                }
            }
        }
        return instance;
    }

    public LogInfoTaskQueue getTaskQueue() {
        return taskQueue;
    }

    /**
     * The message is URL-encoded as UTF-8 and sent as the subCategory under category "201" and
     * event "P01". If encoding fails, the raw text is used, and the null label and value become
     * "-".
     */
    public void reportError(final String msg) {
        String msgUTF8 = null;
        try {
            msgUTF8 = URLEncoder.encode(msg, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        reportEvent("201", TextUtils.isEmpty(msgUTF8) ? msg : msgUTF8, "P01", null, null);
    }

    /**
     * The caller's category becomes the subCategory, so ("X", "5") yields the action segment
     * "/101/X/S01/01/5". S02 to S04 differ only in the event id.
     */
    public void reportEventS01(String category, String eventValue) {
        reportEvent("101", category, "S01", "01", eventValue);
    }

    public void reportEventS02(String category, String eventValue) {
        reportEvent("101", category, "S02", "01", eventValue);
    }

    public void reportEventS03(String category, String eventValue) {
        reportEvent("101", category, "S03", "01", eventValue);
    }

    public void reportEventS04(String category, String eventValue) {
        reportEvent("101", category, "S04", "01", eventValue);
    }

    public void reportEvent(final String category, final String subCategory,
            final String eventId, final String label, final String eventValue) {
        new LogInfoPrepareTask().execute(taskQueue, appContext, category, subCategory,
                eventId, label, eventValue);
    }

}
