/*
 * Handles the server reply to a favorite request for the feed in a FeedHolder. A zero code, and
 * also code 10019, switch the icon to the pressed drawable, mark the feed FAVORITES and broadcast
 * the update. Only the zero case also stamps addTime, writes the feed to the local store and sends
 * the favourite broadcast. Other codes only show a toast.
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
 * 收藏数据的请求回调监听器
 * 
 */
class FavoriteAddCallback extends Callbacks.SimpleCallback<UsernameCheckResponse> {
    final FeedHolder holder;

    FavoriteAddCallback(FeedHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onSuccess(UsernameCheckResponse response) {
        if (response.code != 0) {
            if (response.code == 10019) {
                holder.favoriteView.setBackgroundResource(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
                        "umeng_comm_favorites_pressed"));
                ToastUtils.showToast("umeng_comm_has_favorited");
                // Broadcasting after the category change lets other views of the same feed pick up
                // the new state.
                holder.feedItem.category = FeedItem.CATEGORY.FAVORITES;
                // 同步收藏状态
                CommBroadcasts.sendFeedUpdate(holder.context, holder.feedItem);
            } else if (response.code == 10018) {
                ToastUtils.showToast("umeng_comm_favorites_overflow");
            } else if (response.code == 10011) {
                ToastUtils.showToast("umeng_comm_user_unusable");
            } else {
                ToastUtils.showToast("umeng_comm_favorites_failed");
            }
        } else {
            holder.favoriteView.setBackgroundResource(ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
                    "umeng_comm_favorites_pressed"));
            ToastUtils.showToast("umeng_comm_favorites_success");
            holder.feedItem.category = FeedItem.CATEGORY.FAVORITES;
            // addTime is the current time in milliseconds written as a decimal string, set before
            // the store update so the saved record carries it.
            holder.feedItem.addTime = String.valueOf(System.currentTimeMillis());
            TaskManager.getInstance().getFeedStore().update(holder.feedItem);
            // 同步收藏状态
            CommBroadcasts.sendFeedUpdate(holder.context, holder.feedItem);
            CommBroadcasts.sendFeedFavourite(holder.context, holder.feedItem);
        }
    }
    
}
