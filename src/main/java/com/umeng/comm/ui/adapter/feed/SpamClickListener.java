/*
 * Handles a feed's report button: a feed with status 2 or higher only gets a toast, and any other
 * feed goes to the holder's spamReporter.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;

import com.umeng.comm.core.utils.ToastUtils;

/**
 * 举报点击事件监听器
 * 
 */
class SpamClickListener implements View.OnClickListener {
    final FeedHolder holder;

    SpamClickListener(FeedHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (holder.feedItem.status >= 2) {
            ToastUtils.showToast("umeng_comm_feed_spam_deleted");
        } else {
            holder.spamReporter.report();
        }
    }

}
