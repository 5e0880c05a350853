package com.melnolin.library.common.image;

import android.content.Context;

import com.melnolin.library.util.storage.StorageUtils;

import java.io.File;

/** Settings of the image caches: the disk-cache folder and the memory cache's share of the heap. */
public class ImageCacheParams {
    final File diskCacheDir;
    float memoryCacheRatio = 0.1f;

    public ImageCacheParams(Context context, String uniqueName) {
        diskCacheDir = StorageUtils.getCacheDir(context, uniqueName);
    }

    /** Share (0.05 to 0.8) of the maximum heap the memory cache may hold. */
    public void setMemoryCacheRatio(float ratio) {
        if (ratio < 0.05f || ratio > 0.8f) {
            throw new IllegalArgumentException("ratio must be between 0.05 and 0.8");
        }
        memoryCacheRatio = ratio;
    }

    int memoryCacheSize() {
        // Bytes, matching sizeOf. A ratio of 0.1 on a 64 MiB heap (67108864) gives 6710886.
        return Math.round(memoryCacheRatio * Runtime.getRuntime().maxMemory());
    }
}
