package com.melnolin.library.util.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** App-specific folders, on external storage when it is mounted, else in internal storage. */
public class StorageUtils {

    private static boolean externalMounted() {
        // A mounted state alone is not enough; the caller still checks the folder for null.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The cache folder of the given name, created when missing. */
    public static File getCacheDir(Context context, String name) {
        // The external folder can be null even when storage is mounted, so this falls back to
        // internal storage.
        File base = externalMounted() ? context.getExternalCacheDir() : null;
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir;
    }

    /** The files folder of the given name; the caller creates it. */
    public static File getDirectory(Context context, String name) {
        // Not created here, unlike getCacheDir.
        File base = externalMounted() ? context.getExternalFilesDir(null) : null;
        if (base == null) {
            base = context.getFilesDir();
        }
        return new File(base, name);
    }
}
