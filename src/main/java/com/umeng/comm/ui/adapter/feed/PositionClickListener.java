/*
 * Keeps a position fixed at construction; a logged-in click records the click, then sends that
 * position and the holder's current feed to positionClickListener.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;

import com.umeng.comm.core.callback.LoginClickListener;

/** 带位置的点击监听器 */

class PositionClickListener extends LoginClickListener {
    final FeedItemViewHolder holder;
    final int position;

    PositionClickListener(FeedItemViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    protected void onLoggedInClick(View v) {
        holder.handleClick(holder.positionClickType);
        // With no listener set, the click is only recorded.
        if (holder.positionClickListener != null)
            holder.positionClickListener.onItemClick(position, holder.feedItem);
    }
}
