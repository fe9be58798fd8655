/*
 * Binds FeedItem rows for an adapter built on BaseAdapter2. createItemView supplies a
 * FeedItemHolder from the overridable createHolder, and bindItemView casts the holder back and
 * fills it in bindFeedHolder. Each bind gives the holder the feed, the shared feedCallback, a
 * DataChangeListener that refreshes this adapter, and the Context when it is an Activity.
 */
package com.umeng.comm.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.ui.adapter.feed.FeedItemHolder;
import com.umeng.comm.ui.adapter.feed.ItemView;

/**
 * 具有默认FeedItem的ListView的Adapter<br />
 * 利用FeedItemHolder绑定具体的FeedItem
 */
public class FeedAdapter extends BaseAdapter2{

    public FeedAdapter(Context context) {
        super(context);
    }


    protected FeedItemHolder createHolder() {
        return new FeedItemHolder();
    }

    @Override
    protected ItemView createItemView() {
        return createHolder();
    }


    @Override
    protected void bindItemView(int position, ItemView holder, View v) {
        bindFeedHolder(position, (FeedItemHolder)holder, v);
    }


    /**
     * Once enabled, no method here turns actions off again.
     */
    private boolean showActions = false;
    /**
     * 显示操作按钮
     */
    public void enableActions() {
        showActions = true;
    }

    Callbacks.ResultCallback<FeedItem> feedCallback;

    /**
     * Subclasses call this first and then adjust the bound holder. When the context is not an
     * Activity, the holder gets no activity and only an error is logged.
     */
    protected void bindFeedHolder(int position, FeedItemHolder holder,View v) {
        FeedItem feedItem = (FeedItem) getItem(position);
        // 如果设置了需要显示按钮，显示操作按钮
        if (showActions) {
            holder.enableActions();
        }
        holder.setFeed(feedItem);
        holder.bind(position, feedCallback);
        holder.setDataObserver(dataObserver);
        if (context instanceof Activity) {
            holder.setActivity((Activity) context);
        } else {
            Log.e("", "### FeedAdapter中的Context不是Activity类型,无法分享");
        }
    }

    /**
     * One listener per adapter, shared by every holder, so a data change reported by any holder
     * refreshes the whole list.
     */
    private Callbacks.CodeCallback dataObserver = new DataChangeListener(this);

    /**
     * 设置Feed的回调
     *
     * @param listener
     */
    public void setFeedCallback(Callbacks.ResultCallback<FeedItem> listener) {
        feedCallback = listener;
    }
}
