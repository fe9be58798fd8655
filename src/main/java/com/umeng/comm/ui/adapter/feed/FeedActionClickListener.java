/*
 * On every click, asks the holder's presenter to show detail for holder.feedItem, which is read at
 * click time, not at construction.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;

/** feed的点击 */
class FeedActionClickListener implements View.OnClickListener {
    final FeedItemViewHolder holder;

    FeedActionClickListener(FeedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.showFeedDetail(holder.feedItem);
    }
}
