/*
 * Extends the app's square image view with two ways to load a picture, from a URL or a local path,
 * through the community service: one passes DisplayOptions, the other calls the two-argument
 * display.
 */
package com.umeng.comm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.umeng.comm.core.imageloader.DisplayOptions;
import com.umeng.comm.core.services.CommunityServiceHolder;

/**
 * 正方形的图像，图片（网络url或本地路径）由社区的图片加载服务加载。
 */
public class SquareImageView extends com.norvania.androidwallpaper.views.widgets.SquareImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        CommunityServiceHolder.getInstance().getService().display(url, this);
    }

    public void setImageUrl(String url, DisplayOptions options) {
        CommunityServiceHolder.getInstance().getService().display(url, this, options);
    }
}
