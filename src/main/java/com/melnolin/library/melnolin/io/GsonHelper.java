package com.melnolin.library.melnolin.io;

import android.util.Log;

import com.google.gson.Gson;

/**
 * Holds the single shared Gson instance that every handler here uses to map JSON text to and from
 * model classes.
 */
public class GsonHelper {
    private Gson gson;
    public static volatile GsonHelper instance = null;

    private GsonHelper() {
        super();
        this.gson = new Gson();
        Log.v("GsonUtil", "new Gson");
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers still build only
     * one helper.
     */
    public static GsonHelper getInstance() {
        if (GsonHelper.instance == null) {
            synchronized (GsonHelper.class) {
                if (GsonHelper.instance == null) {
                    GsonHelper.instance = new GsonHelper();
                }
            }
        }
        return GsonHelper.instance;
    }

    public Gson getGson() {
        return this.gson;
    }
}
