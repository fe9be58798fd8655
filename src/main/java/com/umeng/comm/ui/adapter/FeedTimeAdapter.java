/*
 * Feed adapter that keeps the parent's hidden actions view, also hides the like icon, appends a
 * "liked you" string to the like label, and shows the publish time as relative text sized to its
 * content.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.TimeFormatUtils;
import com.umeng.comm.ui.adapter.feed.FeedViewHolder;

import java.util.Date;

/**
 * This Adapter just displays like and time instead of like, remark, favorite, forward of origin one.
 *
 */
public class FeedTimeAdapter extends HideLikeAdapter {

    /**
     * Construct an {@link com.umeng.comm.ui.adapter.FeedTimeAdapter}
     * @param context
     */
    public FeedTimeAdapter(Context context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see com.umeng.comm.ui.adapter.HideLikeAdapter#bindFeedHolder(int, com.umeng.comm.ui.adapter.feed.FeedViewHolder, android.view.View)
     */
    @Override
    protected void bindFeedHolder(int position, FeedViewHolder itemHolder, View convertView) {
        super.bindFeedHolder(position, itemHolder, convertView);
        itemHolder.likeIconView.setVisibility(View.GONE);
        // append, not setText, keeps the text the parent binding already put in the label.
        itemHolder.likeTextView.append(getLikedText());
        resetTimeLayout(itemHolder.timeView);
        FeedItem item = (FeedItem)getItem(position);
        // publishTime must be decimal milliseconds or Long.parseLong throws NumberFormatException;
        // for example, 30 minutes ago on the same day yields "30" plus the minutes-ago suffix, and
        // the previous calendar day yields the yesterday prefix plus HH:mm.
        Date timeStamp = new Date(Long.parseLong(item.publishTime));
        itemHolder.timeView.setText(TimeFormatUtils.formatRelative(timeStamp));
    }
    
    private void resetTimeLayout(TextView timeView) {
        // The cast needs the time view's parent to be a RelativeLayout; width and height then
        // become wrap-content and the background is removed.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)timeView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        timeView.setLayoutParams(params);
        timeView.setBackgroundDrawable(null);
    }
  
    /**
     * Return "xxx like you"
     * @return
     */
    protected String getLikedText() {
        // The leading space separates this from the text already in the like label.
        return " " + ResFinder.getString("umeng_comm_liked_you");
    }
}
