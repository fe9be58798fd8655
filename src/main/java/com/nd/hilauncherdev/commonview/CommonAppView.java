/*
 * Base FrameLayout for shop pages. Subclasses inflate a layout resource into themselves and keep
 * load and error flags, and release() clears the loaded flag.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 主题商城各页面的基类
 */
public class CommonAppView extends FrameLayout {

    /** 上次加载是否出错 */
    protected boolean hasError = false;

    /** 内容是否已加载 */
    protected boolean loaded = false;

    public CommonAppView(Context context) {
        super(context);
    }

    /**
     * 把布局加载到本页面中
     */
    public void inflateView(int viewId) {
        // Passing this view as the root attaches the inflated layout, so its root becomes a child
        // of the page.
        LayoutInflater.from(getContext()).inflate(viewId, this);
    }

    /**
     * 页面不再使用时释放资源
     */
    public void release() {
        loaded = false;
    }
}
