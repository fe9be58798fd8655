/*
 * Handles taps on a feed's image list: the tapped position goes to showImages with the feed's
 * images, so position 2 selects the third image.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;
import android.widget.AdapterView;

/** feed内列表item的点击监听器 */

class ItemClickListener implements AdapterView.OnItemClickListener {
    final FeedItemViewHolder holder;

    ItemClickListener(FeedItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        holder.presenter.showImages(holder.feedItem.getImages(), position);
    }
}
