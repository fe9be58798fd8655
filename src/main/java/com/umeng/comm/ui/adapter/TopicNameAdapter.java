package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapter.feed.AtFriendViewHolder;

/**
 * Displays topic names in the light topic text color.
 *
 */
public class TopicNameAdapter extends BaseAdapter2<Topic, AtFriendViewHolder> {

    private int lightTextColor;
    /**
     * @param context
     */
    public TopicNameAdapter(Context context) {
        super(context);
        // Looked up once in the constructor and reused on every bind.
        lightTextColor = ResFinder.getColor("umeng_comm_text_topic_light_color");
    }

    /*
     * (non-Javadoc)
     * @see
     * com.umeng.comm.ui.adapter.BaseAdapter2#bindView(int, com.umeng.comm.ui
     * .adapter.feed.ItemViewHolder, android.view.View)
     */
    @Override
    protected void bindView(int position, AtFriendViewHolder itemHolder, View convertView) {
        bindTopic(position, itemHolder, convertView);
    }

    /*
     * (non-Javadoc)
     * @see com.umeng.comm.ui.adapter.BaseAdapter2#createHolder()
     */
    @Override
    protected AtFriendViewHolder createHolder() {
        return newHolder();
    }

    /**
     * Create {@link AtFriendViewHolder}.
     * 
     * @return
     */
    protected AtFriendViewHolder newHolder() {
        return new AtFriendViewHolder();
    }

    /**
     * bind the view and return.
     * 
     * @param position
     * @param holder
     * @param convertView
     */
    protected void bindTopic(int position, AtFriendViewHolder holder, View convertView) {
        Topic item = (Topic)getItem(position);
        // The avatar and info views are hidden and the name is shown explicitly on each bind, so
        // recycled holders shared with other layouts look right.
        holder.avatar.setVisibility(View.GONE);
        holder.infoView.setVisibility(View.GONE);
        holder.nameView.setTextColor(lightTextColor);
        holder.nameView.setText(item.name);
        holder.nameView.setVisibility(View.VISIBLE);
    }

}
