package com.umeng.comm.ui.adapter.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * ItemView的接口
 * 
 */
public interface ItemView {

    /**
     * ItemView的实例化方法
     * 
     * @param context 上下文
     * @param container item放置的容器
     * @param attachToRoot 是否加到容器中
     * @return item的根View
     */
    public View inflate2(Context context, ViewGroup container, boolean attachToRoot);

}
