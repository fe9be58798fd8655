/*
 * Click listener that asks its FeedImageHolder to load one image into the given ScaleImageView and
 * progress bar, passing true as the last argument on each click.
 */
package com.umeng.comm.ui.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.ui.widgets.ScaleImageView;

/**
 * 图片单击事件监听器
 */
class ImageClickListener implements View.OnClickListener {
    final FeedImageHolder outer;
    final ScaleImageView imageView;
    final ProgressBar progressBar;
    final ImageItem image;

    ImageClickListener(FeedImageHolder _outer, ScaleImageView _imageView,
                       ProgressBar _progressBar, ImageItem _image) {
        outer = _outer;
        imageView = _imageView;
        progressBar = _progressBar;
        image = _image;
    }

    @Override
    public void onClick(View v) {
        outer.loadImage(imageView, progressBar, image, true);
    }
}
