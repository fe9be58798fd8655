/*
 * Same binding as FeedAdapter, but rows are FeedHolder objects; both factory methods return one,
 * so the FeedItemHolder cast in bindItemView still holds.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;

import com.umeng.comm.ui.adapter.feed.FeedHolder;
import com.umeng.comm.ui.adapter.feed.FeedItemHolder;
import com.umeng.comm.ui.adapter.feed.ItemView;

/**
 * 使用FeedHolder显示feeds的Adapter
 */
public class FeedListAdapter extends FeedAdapter {

    public FeedListAdapter(Context context) {
        super(context);
    }


    @Override
    protected FeedItemHolder createHolder() {
        return new FeedHolder();
    }

    @Override
    protected ItemView createItemView() {
        return createHolder();
    }
}
