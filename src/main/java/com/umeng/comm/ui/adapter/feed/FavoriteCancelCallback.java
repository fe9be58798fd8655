/*
 * Handles the server reply to removing a favorite. A zero code, and also code 10020, reset the
 * icon to the normal drawable, set the category to NORMAL and broadcast the update; only the zero
 * case writes the feed to the local store. Code 10011 and any other code only show a toast and
 * leave the icon and category unchanged.
 */
package com.umeng.comm.ui.adapter.feed;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.data.db.tasks.TaskManager;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.utils.CommBroadcasts;

/**
 * 取消收藏数据请求回调监听器
 * 
 */
class FavoriteCancelCallback extends Callbacks.SimpleCallback<UsernameCheckResponse> {
    final FeedHolder holder;

    FavoriteCancelCallback(FeedHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onSuccess(UsernameCheckResponse response) {
        if (response.code != 0) {
            if (response.code == 10020) {
                holder.favoriteView.setBackgroundResource(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
                        "umeng_comm_favorites_normal"));
                ToastUtils.showToast("umeng_comm_not_favorited");
                holder.feedItem.category = FeedItem.CATEGORY.NORMAL;
                // 同步收藏状态
                CommBroadcasts.sendFeedUpdate(holder.context, holder.feedItem);
            } else if (response.code == 10011) {
                ToastUtils.showToast("umeng_comm_user_unusable");
            } else {
                ToastUtils.showToast("umeng_comm_cancel_favorites_failed");
            }
        } else {
            holder.favoriteView.setBackgroundResource(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
                    "umeng_comm_favorites_normal"));
            ToastUtils.showToast("umeng_comm_cancel_favorites_success");
            holder.feedItem.category = FeedItem.CATEGORY.NORMAL;
            // The store is written after the category change, so the saved feed no longer records
            // it as a favorite.
            TaskManager.getInstance().getFeedStore().update(holder.feedItem);
            // 同步收藏状态
            CommBroadcasts.sendFeedUpdate(holder.context, holder.feedItem);
        }
    }

}
