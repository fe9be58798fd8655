/*
 * Click handler that passes the stored activity to the feed item's holder, which starts the
 * activity feed screen from it.
 */
package com.umeng.comm.ui.adapter.feed;

import android.app.Activity;
import android.view.View;

/** 活动按钮点击监听器 */

class ActivityClickListener implements View.OnClickListener {

    final FeedItemViewHolder holder;
    final Activity activity;

    ActivityClickListener(FeedItemViewHolder holder, Activity avtivity) {
        this.holder = holder;
        this.activity = avtivity;
    }

    @Override
    public void onClick(View v) {
        holder.startActivityFeedActivity(activity);
    }
}
