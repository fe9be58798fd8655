/*
 * Base holder that inflates the layout given by getLayoutRes, tags the root with itself, and lets
 * subclasses find child views in initViews through findView.
 */
package com.umeng.comm.ui.adapter.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.comm.ui.utils.ViewFinder;
import com.umeng.comm.ui.utils.ViewUtils;

/**
 * ListView/GridView中每个View的Holder抽象类<br/>
 * 
 */
public abstract class BaseViewHolder implements ItemView {

    protected ViewFinder viewFinder;

    protected Context context;
    public View rootView;

    @Override
    public final View inflate2(Context context1, ViewGroup container, boolean attachToRoot) {
        this.context = context1;
        rootView = LayoutInflater.from(context).inflate(getLayoutRes(), container, attachToRoot);
        // The tag lets code holding only the root view get back to its holder.
        rootView.setTag(this);
        viewFinder = new ViewFinder(rootView);
        // initViews must run after viewFinder is built, because findView depends on it.
        initViews();
        // 初始化View之后调用
        ViewUtils.setup(rootView);
        return rootView;
    }

    protected void initViews() {

    }

    /**
     * 获取item的布局xml文件id
     */
    protected abstract int getLayoutRes();

    public <T extends View> T findView(int viewId) {
        return viewFinder.findView(viewId);
    }

}
