/*
 * A LoginClickListener for the comment button: onLoggedInClick records the comment click on the
 * holder, then asks the holder's presenter to comment on its current feed.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;

import com.umeng.comm.core.callback.LoginClickListener;

/** 评论按钮点击监听器 */

class CommentClickListener extends LoginClickListener {
    final FeedItemViewHolder holder;

    CommentClickListener(FeedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    protected void onLoggedInClick(View v) {
        holder.handleClick(holder.commentClickType);
        holder.presenter.commentFeed(holder.feedItem);
    }

}
