/*
 * loadImage records the URL each view wants and sets a memory-cache hit at once; otherwise it
 * queues a job on three daemon threads. The job waits on the enable flags, reads the file from the
 * disk cache or downloads it there, decodes it sampled, caches the bitmap and posts it to the main
 * thread. There the bitmap is set only if the view still wants that URL. clearMemoryCache bumps a
 * generation counter so that jobs queued earlier give up.
 */
package com.melnolin.library.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.web.crypto.HashUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The process-wide image loader: loads a URL into an ImageView through a memory cache, a disk
 * cache and the network, decoding sampled to the wanted size. The bitmap is set on the main
 * thread if the view still wants that URL.
 */
public class MusicDataSource {
    private static final String TAG = "MusicDataSource";
    private static MusicDataSource instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService workers = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, TAG);
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Last URL asked for each view, guarded by locking the map itself; the check against it keeps
     * an older, slower load from overwriting a newer image in a reused view.
     */
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
    /**
     * Guards both enable flags; waitFor sleeps on it and each setter's notifyAll makes waiting
     * workers check again.
     */
    private final Object flagLock = new Object();
    private boolean loadingEnabled = true;
    private boolean downloadEnabled = true;
    /**
     * Each job captures this when queued and stops before fetching, or before caching its result,
     * once clearMemoryCache has changed it.
     */
    private volatile int generation;
    private LruCache<String, Bitmap> memoryCache;
    private File diskCacheDir;

    private MusicDataSource() {
    }

    public static synchronized MusicDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new MusicDataSource();
        }
        return instance;
    }

    public synchronized void init(Context context, ImageCacheParams params) {
        // The budget counts bytes because sizeOf returns each bitmap's byte count, so a ratio of
        // 0.1 with a 256 MB heap allows 26,843,546 bytes; Math.max(1, ...) keeps it positive, as
        // LruCache rejects zero.
        memoryCache = new LruCache<String, Bitmap>(Math.max(1, params.memoryCacheSize())) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount());
            }
        };
        diskCacheDir = params.diskCacheDir;
    }

    /** While false, queued loads wait before they read any cache or the network. */
    public void setLoadingEnabled(boolean enabled) {
        synchronized (flagLock) {
            loadingEnabled = enabled;
            flagLock.notifyAll();
        }
    }

    /** While false, loads that need the network wait; cached images still load. */
    public void setDownloadEnabled(boolean enabled) {
        synchronized (flagLock) {
            downloadEnabled = enabled;
            flagLock.notifyAll();
        }
    }

    /** Drops the pending loads and the memory cache; the loader stays usable. */
    public void clearMemoryCache() {
        generation++;
        synchronized (wanted) {
            wanted.clear();
        }
        if (memoryCache != null) {
            memoryCache.evictAll();
        }
    }

    public void loadImage(final String url, final ImageView imageView, final int width, final int height) {
        if (imageView == null) {
            return;
        }
        synchronized (wanted) {
            // This is recorded before the empty-URL return, so an empty or null URL still replaces
            // the view's earlier request and a bitmap still loading for it is not set.
            wanted.put(imageView, url);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The key includes the size, so one URL shown at 100x100 and at 200x200 takes two memory
        // entries but only one disk file.
        Bitmap cached = memoryCache == null ? null : memoryCache.get(key(url, width, height));
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        final int startGeneration = generation;
        workers.execute(new Runnable() {
            @Override
            public void run() {
                // This blocks only while loading is disabled, and an interrupt ends the job.
                if (!waitFor(false) || startGeneration != generation) {
                    return;
                }
                final Bitmap bitmap = fetch(url, width, height);
                // This is checked again after the slow fetch, so a clear during it neither refills
                // the memory cache nor shows the image.
                if (bitmap == null || startGeneration != generation) {
                    return;
                }
                if (memoryCache != null) {
                    memoryCache.put(key(url, width, height), bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (wanted) {
                            if (!url.equals(wanted.get(imageView))) {
                                return;
                            }
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Returns true once loading, and when download is true also downloading, is enabled; returns
     * false if interrupted while waiting.
     */
    private boolean waitFor(boolean download) {
        synchronized (flagLock) {
            while (!loadingEnabled || (download && !downloadEnabled)) {
                try {
                    flagLock.wait();
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return true;
        }
    }

    private Bitmap fetch(String url, int width, int height) {
        File file = new File(diskCacheDir, HashUtil.md5(url));
        try {
            // Only a missing file needs the network, so only then does the job also wait for
            // downloads to be enabled.
            if (!file.exists()) {
                if (!waitFor(true)) {
                    return null;
                }
                download(url, file);
            }
            return decode(file, width, height);
        } catch (IOException e) {
            Log.w(TAG, "load failed: " + url + " " + e);
            return null;
        }
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() >= 300) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // A temp file in the same folder, renamed only when complete, means the exists check
            // in fetch never finds a partial image.
            File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("rename failed: " + tmp);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static Bitmap decode(File file, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        // The sample doubles while the next halving still covers the wanted size: 1000x800 for
        // 200x200 goes to 2, then 4 (250x200) and stops before 125x100. A width or height of 0 or
        // less keeps the full size.
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static String key(String url, int width, int height) {
        return url + "#" + width + "x" + height;
    }
}
