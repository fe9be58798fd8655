/*
 * Describes one image load: the URL, a weak reference to the target view, the options, a decode
 * size and a cache key derived from the URL. Tasks are equal and hash alike by URL alone, which
 * lets the loader treat all requests for one URL as a single load.
 */
package com.umeng.comm.core.imageloader;

import android.graphics.Point;
import android.widget.ImageView;

import com.umeng.comm.core.imageloader.utils.CacheKeyGenerator;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ImageTask {
    private String url = "";
    private Point targetSize = null;
    private ImageDisplayer.DisplayListener listener = null;
    public boolean forceReload = false;
    public String cacheKey = "";
    public Reference<ImageView> viewRef;
    DisplayOptions options;

    /**
     * Requires a non-null view and options; the view is read once here to size the decode.
     */
    public ImageTask(String _url, ImageView _view, DisplayOptions options) {
        this.url = _url;
        this.viewRef = new WeakReference<ImageView>(_view);
        this.options = options;
        this.targetSize = computeTargetSize(viewRef.get(), options);
        this.cacheKey = CacheKeyGenerator.generate(_url);
        this.forceReload = options.forceReload;
    }

    private Point computeTargetSize(ImageView imageView, DisplayOptions options) {
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();
        // An unmeasured view, e.g. 0 by 300, gets the options' own fallbackSize object, 250 by 250
        // by default.
        if (width == 0 || height == 0) {
            return options.fallbackSize;
        }
        return new Point(width, height);
    }

    public String getUrl() {
        return url;
    }

    public Point getTargetSize() {
        return this.targetSize;
    }

    public ImageDisplayer.DisplayListener getListener() {
        return listener;
    }

    public void setListener(ImageDisplayer.DisplayListener listener) {
        this.listener = listener;
    }

    @Override
    public int hashCode() {
        // 31 plus the URL's hash, matching equals.
        int result = 31;
        result += (url == null) ? 0 : url.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        ImageTask other = (ImageTask) obj;
        return url.equals(other.url);
    }

}
