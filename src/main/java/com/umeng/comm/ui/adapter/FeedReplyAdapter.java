/*
 * Binds reply feeds through FeedTimeAdapter and then turns off clicks on the reply container. When
 * showReplyButton is set, it gives the reply view a bottom icon with 10 px padding and a listener
 * that opens the source feed's detail page.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapter.feed.FeedItemHolder;

public class FeedReplyAdapter extends FeedTimeAdapter {
    public boolean showReplyButton = false;

    public FeedReplyAdapter(Context context) {
        super(context);
    }

    public FeedReplyAdapter(Context context, boolean showFeedReplyCount) {
        super(context);
        this.showReplyButton = showFeedReplyCount;
    }

    @Override
    protected void bindFeedHolder(int position, FeedItemHolder holder, View v) {
        super.bindFeedHolder(position, holder, v);
        // Runs after super, so it overrides any click listener bound there.
        holder.replyContainer.setOnClickListener(null);

        if (this.showReplyButton) {
            holder.replyView.setCompoundDrawablePadding(10);
            holder.replyView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ResFinder.getDrawable("umeng_comm_reply"));
            holder.replyView.setOnClickListener(new OpenFeedDetailListener(this, position));
        }
    }

    /**
     * Copies the feed and keeps only the text between its first and second colons: "a:b:c" becomes
     * "b". Text without a colon makes index 1 throw ArrayIndexOutOfBoundsException.
     */
    FeedItem toReplyItem(FeedItem feedItem) {

        FeedItem replyItem = feedItem.copy();
        replyItem.text = replyItem.text.split(":")[1];
        return replyItem;
    }

    /**
     * Overridden to return empty text in place of the superclass text.
     */
    @Override
    protected String getLikedText() {
        return "";
    }
}
