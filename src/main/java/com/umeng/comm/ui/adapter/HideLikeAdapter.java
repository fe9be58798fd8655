package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;

import com.umeng.comm.ui.adapter.feed.FeedViewHolder;

/**
 * Feed adapter that hides the actions view of each item.
 */
public class HideLikeAdapter extends FeedAdapter {

    /**
     * Construct an {@link com.umeng.comm.ui.adapter.HideLikeAdapter}.
     *
     * @param context
     */
    public HideLikeAdapter(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.umeng.comm.ui.adapter.FeedAdapter#bindFeedHolder(int,
     * com.umeng.comm.ui.adapter.feed.FeedViewHolder, android.view.View)
     */
    @Override
    protected void bindFeedHolder(int position, FeedViewHolder itemHolder, View convertView) {
        super.bindFeedHolder(position, itemHolder, convertView);
        // Some item layouts have no actions view, so the null check is required.
        if (itemHolder.actionsView != null) {
            itemHolder.actionsView.setVisibility(View.GONE);
        }
    }
}
