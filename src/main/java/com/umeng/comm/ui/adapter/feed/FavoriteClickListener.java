/*
 * On a click handled as logged in, calls cancelFavorite when the feed's category is FAVORITES and
 * addFavorite otherwise, so one button toggles the state.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks;

/**
 * 收藏点击监听器
 * 
 */
class FavoriteClickListener extends Callbacks.LoginClickListener {
    final FeedHolder holder;

    FavoriteClickListener(FeedHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    protected void onLoggedInClick(View v) {
        if (holder.feedItem.category == FeedItem.CATEGORY.FAVORITES) {
            holder.cancelFavorite();
        } else {
            holder.addFavorite();
        }
    }

}
