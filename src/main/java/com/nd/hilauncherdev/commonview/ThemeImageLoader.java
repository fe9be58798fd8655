/*
 * Loads network images asynchronously. loadDrawable answers from a URL-keyed cache of soft
 * references; on a miss it queues loadDrawableFromUrl on the thread pool and returns null. The
 * result is posted to the main looper, where the cache is filled, the URL leaves the in-flight set
 * and the callback runs. Both collections are plain HashMap/HashSet updated there, so loadDrawable
 * must be called on the main thread too.
 */
package com.nd.hilauncherdev.commonview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.nd.hilauncherdev.util.StringUtils;
import com.nd.hilauncherdev.util.ThreadPool;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 网络图片异步加载, 结果以软引用缓存; 缓存及回调都在UI线程
 */
public class ThemeImageLoader {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Soft references let the collector reclaim bitmaps under memory pressure; a cleared entry
     * counts as a miss and triggers a reload.
     */
    public final HashMap<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

    /**
     * URLs with a download in progress. A second request for the same URL while it loads returns
     * null and gets no callback, so only the first caller is notified.
     */
    private final HashSet<String> loading = new HashSet<String>();

    public interface ImageLoadCallback {
        void onImageLoaded(Drawable drawable, String url);
    }

    /**
     * 缓存中有则直接返回, 否则返回null并在后台加载, 加载完成后在UI线程回调
     */
    public Drawable loadDrawable(final String url, final ImageLoadCallback callback) {
        // A null or empty URL returns null and never calls back.
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        SoftReference<Drawable> ref = cache.get(url);
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        // add returns false when the URL is already present, so this checks and marks it in one
        // step.
        if (!loading.add(url)) {
            return null;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = loadDrawableFromUrl(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading.remove(url);
                        // Failed loads are not cached, so a later call retries; the callback still
                        // receives null.
                        if (drawable != null) {
                            cache.put(url, new SoftReference<Drawable>(drawable));
                        }
                        if (callback != null) {
                            callback.onImageLoaded(drawable, url);
                        }
                    }
                });
            }
        });
        return null;
    }

    public void clearCache() {
        cache.clear();
    }

    /**
     * 同步加载网络图片, 失败返回null
     */
    public static Drawable loadDrawableFromUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 10 s to connect and 20 s per read; the call blocks the calling thread for that long
            // at most per step.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for data it cannot decode, which gives the same null
            // result as an exception.
            return bitmap == null ? null : new BitmapDrawable(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
