/*
 * Display listener that shows a progress bar while an image loads. On completion it hides the bar
 * and puts the bitmap into the view, but only when the owning FeedImageHolder's isSameImage
 * accepts the view's tag and the loaded URI.
 */
package com.umeng.comm.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.umeng.comm.core.imageloader.ImageDisplayer;
import com.umeng.comm.ui.widgets.ScaleImageView;

/**
 * 用来加载图片的监听器
 */
class ImageLoadListener implements ImageDisplayer.DisplayListener {
    final FeedImageHolder outer;
    final ProgressBar progressBar;

    ImageLoadListener(FeedImageHolder _outer, ProgressBar _progressBar) {
        outer = _outer;
        progressBar = _progressBar;
    }

    @Override
    public void onLoadStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the progress bar as it is.
     */
    @Override
    public void onLoadCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
        // Hidden before the checks, so it also disappears when the bitmap is null or the tag does
        // not match.
        progressBar.setVisibility(View.GONE);

        if (view != null) {
            ScaleImageView imageView = (ScaleImageView) view;
            if (outer.isSameImage(imageView.getTag(), imageUri)) {
                if (loadedImage != null) {
                    imageView.setImageBitmap(loadedImage);
                    imageView.resetState();
                }
            }
        }
    }
}
