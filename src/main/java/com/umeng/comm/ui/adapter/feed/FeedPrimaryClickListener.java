/*
 * Opens feed detail through the holder's presenter; feedItem is read when clicked, so a holder
 * rebound to another feed shows that feed.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;

/** feed的点击监听器 */
class FeedPrimaryClickListener implements View.OnClickListener {
    final FeedItemViewHolder holder;

    FeedPrimaryClickListener(FeedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.showFeedDetail(holder.feedItem);
    }
}
