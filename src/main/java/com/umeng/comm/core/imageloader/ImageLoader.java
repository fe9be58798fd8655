/*
 * Loads images asynchronously into ImageViews through one shared instance. display tags the view
 * with the URL, shows a placeholder, then serves the bitmap from the memory cache or queues an
 * ImageTask whose start is left to the CacheStrategy. A LoadRunnable on the thread pool reads the
 * cache, downloads network URLs into the disk cache or decodes local files, and falls back to the
 * error drawable. A ResultHandler posts the bitmap back to the thread that started the load and
 * completes every queued task with the same URL, since tasks compare equal by URL.
 */
package com.umeng.comm.core.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.umeng.comm.core.imageloader.cache.CacheManager;
import com.umeng.comm.core.imageloader.cache.DiskCache;
import com.umeng.comm.core.imageloader.strategy.CacheSizeStrategy;
import com.umeng.comm.core.imageloader.strategy.CacheStrategy;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.CommLogger;
import com.umeng.comm.core.utils.LoginHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ImageLoader implements ImageDisplayer {
    /**
     * Tasks waiting for a load; enqueue never adds a second one for the same URL here.
     */
    public static List<ImageTask> pendingTasks = new ArrayList<ImageTask>();
    private static ImageLoader instance;
    private static DisplayOptions errorOptions = null;
    Resources resources;
    private CacheManager cacheManager = CacheManager.getInstance();
    /**
     * Fixed pool of processor count plus one threads, e.g. five on a four-core device.
     */
    public ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors
            .newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);
    /**
     * Tasks for a URL already pending; they receive that load's bitmap when it finishes instead of
     * starting their own.
     */
    public List<ImageTask> activeTasks = new ArrayList<ImageTask>();
    /**
     * Volatile because it is written by pause and resume and read in enqueue and dispatchIfReady.
     */
    private volatile boolean paused = false;
    /**
     * All-zero resource ids, so the two-argument display shows no placeholder.
     */
    private DisplayOptions defaultOptions = new DisplayOptions();
    CacheStrategy cacheStrategy = new CacheSizeStrategy(this);

    private ImageLoader() {
        initDefaults();
    }

    /**
     * Created lazily on first call; the constructor copies the not-found preset, so
     * DisplayOptions.initPresets must run before this or the error fallback stays null.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void display(final String url, final ImageView imageView) {
        display(url, imageView, defaultOptions);
    }

    @Override
    public void display(final String url, final ImageView imageView, DisplayOptions options) {
        // A null options argument is replaced by the not-found preset.
        options = (options == null ? errorOptions : options);
        final DisplayOptions resolved = options;
        display(url, imageView, options, new ImageDisplayer.DisplayListener() {

            @Override
            public void onLoadStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadComplete(String uri, View view, Bitmap bitmap) {
                boolean errorIfNeeded = bitmap == null;
                if (imageView == null) {
                    CommLogger.warn("", "### image view 为空");
                    return;
                }
                // The tag check drops results for a view that has since been bound to another URL;
                // a missing bitmap shows the error drawable regardless of the tag.
                if(isTagMatch(imageView.getTag(), url) && !errorIfNeeded) {
                    imageView.setImageBitmap(bitmap);
                }else if(errorIfNeeded){
                    imageView.setImageBitmap(loadResourceBitmap(resolved.errorResId));
                }
            }
        });
    }
    
    @Override
    public void display(String url, ImageView imageView, 
            DisplayOptions options, DisplayListener listener) {
        // Without a listener nothing happens, not even the placeholder.
        if (listener == null) return;
        // Resources are taken from the first view ever passed and reused later for decoding error
        // drawables.
        if(resources == null) {
            resources = imageView.getResources();
        }
        if (options != null) {
            if (options.loadingResId != 0) {
                imageView.setImageResource(options.loadingResId);
            } else if (options.errorResId != 0) {
                imageView.setImageResource(options.errorResId);
            }
        }
        // The URL tag is what the default listener compares against when the result arrives.
        imageView.setTag(url);
        listener.onLoadStarted(url, imageView);
        // The literal text "null" is treated like an empty URL and cancelled.
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            listener.onLoadCancelled(url, imageView);
            return;
        }
        ImageTask task = new ImageTask(url, imageView, options);
        ensureCache();
        Bitmap b = cacheManager == null ? null : cacheManager.get(task.cacheKey);
        // On a cache miss the listener rides on the task; on a hit it is called at once and queued
        // tasks for the same URL are completed too. A recycled cached bitmap gets no callback.
        if (b == null) {
            task.setListener(listener);
            enqueue(task);
        } else if (!b.isRecycled()) {
            listener.onLoadComplete(url, imageView, b);
            dispatchBitmap(task, b);
        }
    }
    
    /**
     * Because equals compares URLs only, contains finds any queued task for the same URL.
     */
    private synchronized void dispatchBitmap(ImageTask task, Bitmap bitmap) {
        if (pendingTasks.contains(task)) {
            dispatchToTasks(task, pendingTasks, bitmap);
        }
        if (activeTasks.contains(task)) {
            dispatchToTasks(task, activeTasks, bitmap);
        }
    }

    private void dispatchToTasks(ImageTask task, List<ImageTask> tasks,
            Bitmap bitmap) {
        if (tasks.contains(task) == false)
            return;
        // Iterator removal lets every matching task be notified and dropped in one pass without a
        // ConcurrentModificationException.
        for (Iterator<ImageTask> it = tasks.iterator(); it.hasNext();) {
            ImageTask t = it.next();
            if (t.equals(task)) {
                t.getListener().onLoadComplete(t.getUrl(), t.viewRef.get(),
                        bitmap);
                it.remove();
            }
        }
    }

    private void initDefaults() {
        errorOptions = DisplayOptions.getNotFoundOptions();
    }

    /**
     * Decoded resources are cached under their id as text, e.g. resource id 42 under the key "42",
     * so repeated failures reuse one bitmap.
     */
    private Bitmap loadResourceBitmap(int resId) {
        String key = String.valueOf(resId);
        ensureCache();
        Bitmap errorBitmap = cacheManager == null ? null : cacheManager.get(key);
        if (errorBitmap == null) {
            errorBitmap = BitmapFactory.decodeResource(resources, resId);
            ensureCache();
            if (cacheManager != null) {
                cacheManager.put(key, errorBitmap);
            }
        }
        return errorBitmap;
    }

    private boolean isTagMatch(Object tag, String url) {
        return (tag != null && !TextUtils.isEmpty(url) && tag.equals(url));
    }

    private synchronized void enqueue(ImageTask task) {
        // When the queue reaches the strategy's maximum, the oldest entries are dropped before
        // adding.
        if (pendingTasks.size() >= this.cacheStrategy.getMaxSize()) {
            evictOldest();
        }
        // A second request for a pending URL waits in activeTasks rather than loading again.
        if (pendingTasks.contains(task)) {
            activeTasks.add(task);
        } else {
            pendingTasks.add(task);
        }
        if (!paused)
            flushPending();
    }

    /**
     * E.g. a five-thread pool with two busy threads reports three.
     */
    public int getFreeThreadCount() {
        return executor.getCorePoolSize() - executor.getActiveCount();
    }

    private void flushPending() {
        // Does nothing on an empty queue; otherwise defers to the cache strategy's trim.
        if (pendingTasks.size() == 0)
            return;
        cacheStrategy.trim();
    }

    public void setCacheStrategy(CacheStrategy strategy) {
        this.cacheStrategy = strategy;
    }

    public void loadAsync(ImageTask task) {
        // The Handler binds to the calling thread's Looper, so this must be called on a Looper
        // thread, and results are delivered there.
        ResultHandler resultHandler = new ResultHandler(ImageLoader.this, task);
        this.executor.execute(new LoadRunnable(resultHandler, task));
    }

    /**
     * Static with a weak reference so a queued message does not keep the loader reachable.
     */
    private static class ResultHandler extends Handler {
        private Reference<ImageLoader> loaderRef;
        private final ImageTask task;

        public ResultHandler(ImageLoader loader, ImageTask task) {
            this.loaderRef = new WeakReference<ImageLoader>(loader);
            this.task = task;
        }

        @Override
        public void handleMessage(Message msg) {
            Bitmap bitmap = (Bitmap) msg.obj;
            ImageDisplayer.DisplayListener l = task.getListener();
            // The task's own listener is told first; then the task leaves the queue, same-URL
            // tasks are completed and the queue is flushed again unless paused.
            l.onLoadComplete(task.getUrl(), task.viewRef.get(), bitmap);
            ImageLoader loader = loaderRef.get();
            if (loader != null) {
                pendingTasks.remove(task);
                loader.dispatchBitmap(task, bitmap);
                loader.dispatchIfReady();
            }
        }
    }

    class LoadRunnable implements Runnable {

        ImageTask task;
        ResultHandler resultHandler;

        public LoadRunnable(ResultHandler resultHandler, ImageTask task) {
            this.task = task;
            this.resultHandler = resultHandler;
        }

        @Override
        public void run() {
            ensureCache();
            // Network URLs are downloaded into the disk cache and read back from it; other URLs
            // are decoded from local files at the task's target size.
            Bitmap bitmap = cacheManager == null ? null : cacheManager.get(task);
            if (bitmap == null) {
                String url = task.getUrl();
                if (NetworkUtils.isNetworkUrl(url)) {
                    downloadToCache(task);
                    ensureCache();
                    bitmap = cacheManager == null ? null : cacheManager.get(task);
                } else {
                    bitmap = FileBitmapDecoder.getInstance().decode(url,
                            task.getTargetSize());
                }
            }
            // Any failure ends with the error drawable, which is then cached under the task's key
            // like a real result.
            if (bitmap == null) {
                int resId = task.options.errorResId;
                bitmap = loadResourceBitmap(resId);
            }
            ensureCache();
            if (cacheManager != null) {
                cacheManager.put(task.cacheKey, bitmap);
            }
            // Delivery happens on the handler's thread, not this pool thread.
            postResult(resultHandler, bitmap);
        }

        private void postResult(Handler handler, Bitmap bitmap) {
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            handler.sendMessage(message);
        }
    }

    /**
     * The download only becomes visible in the disk cache on commit; an incomplete copy is
     * aborted. A null editor skips the download, and any exception is printed and swallowed, so
     * the cache read in run then returns null.
     */
    private void downloadToCache(ImageTask task) {
        OutputStream output = null;
        try {
            ensureCache();
            DiskCache cache = cacheManager.getDiskCache();
            DiskCache.DiskCacheEditor cacheEditor = cache.edit(task.cacheKey);
            if (cacheEditor != null) {
                output = cacheEditor.newOutputStream(0);
                boolean complete = downloadTo(task.getUrl(), output);
                if (complete) {
                    cacheEditor.commit();
                    cache.flush();
                } else {
                    cacheEditor.abort();
                }
                LoginHelper.closeQuietly(output);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the response body in 4 KB chunks through 8 KB buffers; returns true only after every
     * byte is written and flushed, false on IOException.
     */
    private boolean downloadTo(String uri, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            final URL url = new URL(uri);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(),
                    8 * 1024);
            out = new BufferedOutputStream(outputStream, 8 * 1024);
            byte[] b = new byte[4 * 1024];
            int read;
            while ((read = in.read(b)) != -1) {
                out.write(b, 0, read);
            }
            out.flush();
            return true;
        } catch (final IOException e) {
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            LoginHelper.closeQuietly(out);
            LoginHelper.closeQuietly(in);
        }
        return false;
    }

    @Override
    public void pause() {
        // Tasks still queue while paused; resume flushes them.
        this.paused = true;
    }

    @Override
    public void cancelAll() {
        // Cleared tasks get no callback from dispatchBitmap, but a load already running still
        // calls its own task's listener.
        this.pendingTasks.clear();
        this.activeTasks.clear();
        this.cacheStrategy.clear();
    }

    @Override
    public void resume() {
        this.paused = false;
        flushPending();
    }

    private void evictOldest() {
        // drop the earliest queued tasks
        for (int i = 0; i < cacheStrategy.getEvictCount(); i++) {
            pendingTasks.remove(0);
        }
    }

    private void dispatchIfReady() {
        // Called after each result so queued work continues unless paused.
        if (pendingTasks.size() > 0 && !paused) {
            flushPending();
        }
    }

    /**
     * Leaves cacheManager null while no application context is set, which is why every cache
     * access checks for null.
     */
    private void ensureCache() {
        if (cacheManager == null) {
            if (CacheManager.appContext == null) {
                CommLogger.error("", "###Application Context is null...");
                
            } else {
                CacheManager.init(CacheManager.appContext);
                cacheManager = CacheManager.getInstance();
            }
        }
    }
}
