/*
 * A LoginClickListener for the like button: it records the click, gives the feed to the like
 * presenter, then chooses like or cancel from isLiked.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;

import com.umeng.comm.core.callback.LoginClickListener;

/** 点赞按钮点击监听器 */

class LikeClickListener extends LoginClickListener {
    final FeedItemViewHolder holder;

    LikeClickListener(FeedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    protected void onLoggedInClick(View v) {
        holder.handleClick(holder.likeClickType);
        // Set before like or cancelLike, so the presenter holds this feed when either call runs.
        holder.likePresenter.setFeedItem(holder.feedItem);
        // 如果当前为已点赞的状态，则执行取消点赞操作
        if (holder.feedItem.isLiked) {
            holder.likePresenter.cancelLike(holder.feedItem.id);
        } else {
            holder.likePresenter.like(holder.feedItem.id);
        }
    }
}
