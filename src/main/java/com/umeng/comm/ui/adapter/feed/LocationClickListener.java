/*
 * Location button handler: after the LoginClickListener check, it starts LocationFeedActivity from
 * the holder's context and passes the current feed.
 */
package com.umeng.comm.ui.adapter.feed;

import android.content.Intent;
import android.view.View;

import com.umeng.comm.core.callback.LoginClickListener;
import com.umeng.comm.ui.activities.LocationFeedActivity;

/** 定位按钮点击监听器 */

class LocationClickListener extends LoginClickListener {
    final FeedItemViewHolder holder;

    LocationClickListener(FeedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    protected void onLoggedInClick(View v) {
        Intent intent = new Intent(holder.context, LocationFeedActivity.class);
        // Stored under the key "feed"; putExtra only accepts the feed if its type is Parcelable or
        // Serializable.
        intent.putExtra("feed", holder.feedItem);
        holder.context.startActivity(intent);
    }

}
