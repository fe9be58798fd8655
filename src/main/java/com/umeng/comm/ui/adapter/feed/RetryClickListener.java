/*
 * Reload button handler: each click calls the presenter's reload directly, with no login check.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;

/** 重新加载按钮的点击监听器 */
class RetryClickListener implements View.OnClickListener {
    final FeedItemViewHolder holder;

    RetryClickListener(FeedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.presenter.reload();
    }
}
