/*
 * Keeps images at two levels: a memory LruCache of decoded bitmaps and a DiskCache of downloaded
 * files, both keyed by the task's cache key. get(ImageTask) checks memory first, then decodes the
 * file at the task's target size and puts the bitmap back in memory, so the next call finds it
 * there. init must run once before getInstance is used.
 */
package com.umeng.comm.core.imageloader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.umeng.comm.core.constants.CommonConstants;
import com.umeng.comm.core.imageloader.ImageTask;
import com.umeng.comm.core.imageloader.utils.BitmapDecoder;

import java.io.File;

/**
 * The image caches: decoded bitmaps in memory (an eighth of the heap) and downloaded files on
 * disk, in the app's cache folder.
 */
public class CacheManager {

    public static Context appContext;

    private static CacheManager instance;

    private final LruCache<String, Bitmap> memoryCache;
    private final DiskCache diskCache;

    private CacheManager(Context context) {
        // Sizes are counted in kilobytes. With a 64 MB heap, the limit is 65536 / 8 = 8192 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Must use the same unit as maxKb. A 100 x 100 ARGB_8888 bitmap has 400 row bytes,
                // so it counts as 400 * 100 / 1024 = 39 KB.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
        diskCache = new DiskCache(new File(context.getCacheDir(), CommonConstants.CACHE_DIR_NAME));
    }

    public static synchronized void init(Context context) {
        // Keeps the application context rather than an activity, and falls back to the given
        // context when there is none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext()
                : context;
        // Only the first call builds the caches; later calls keep them, even with another context.
        if (instance == null) {
            instance = new CacheManager(appContext);
        }
    }

    /**
     * Null until init has run.
     */
    public static CacheManager getInstance() {
        return instance;
    }

    public Bitmap get(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    /**
     * The task's bitmap from memory, or decoded from its downloaded file at the task's size.
     */
    public Bitmap get(ImageTask task) {
        Bitmap bitmap = get(task.cacheKey);
        if (bitmap == null) {
            // A file appears under its key only after a DiskCache editor commits it, so a download
            // still being written is not decoded.
            final File file = diskCache.getFile(task.cacheKey);
            if (file.exists()) {
                bitmap = new BitmapDecoder() {
                    @Override
                    public Bitmap decode(BitmapFactory.Options options) {
                        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    }
                }.decode(task.getTargetSize().x, task.getTargetSize().y, false, true);
                // A failed decode gives null, which put ignores, so nothing is cached and the
                // method returns null.
                put(task.cacheKey, bitmap);
            }
        }
        return bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }
}
