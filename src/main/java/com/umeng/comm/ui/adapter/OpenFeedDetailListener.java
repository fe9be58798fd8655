/*
 * Opens FeedDetailActivity for the source feed of the clicked reply row, after
 * FeedReplyAdapter.toReplyItem trims its text. When the feed's status is 2 or more, it shows a
 * toast instead.
 */
package com.umeng.comm.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.activities.FeedDetailActivity;

class OpenFeedDetailListener implements View.OnClickListener {
    final FeedReplyAdapter adapter;
    final int position;

    OpenFeedDetailListener(FeedReplyAdapter _adapter, int _position) {
        adapter = _adapter;
        position = _position;
    }

    @Override
    public void onClick(View v) {
        // Uses the position captured at bind time. The row's FeedItem must have a sourceFeed whose
        // text contains a colon.
        FeedItem replyFeed = adapter.toReplyItem(((FeedItem) adapter.getItem(position)).sourceFeed);
        if (replyFeed.status >= 2) {
            ToastUtils.showToast("umeng_comm_invalid_feed");
        } else {
            Intent intent = new Intent(adapter.context, FeedDetailActivity.class);
            // The extras are unmarshalled with ImageItem's class loader.
            intent.setExtrasClassLoader(ImageItem.class.getClassLoader());
            intent.putExtra("feed", replyFeed);
            intent.putExtra("comment_id", replyFeed.extraData.getString("comment_id"));
            adapter.context.startActivity(intent);
        }
    }
}
