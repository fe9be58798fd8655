/*
 * ItemView whose inflate2 returns null for every context, parent and attach flag, so it produces
 * no view.
 */
package com.umeng.comm.ui.adapter.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 不创建任何View的ItemView实现
 */
public class EmptyViewCreator implements ItemView {

    @Override
    public View inflate2(Context context, ViewGroup parent, boolean attachToRoot) {
        return null;
    }

}
