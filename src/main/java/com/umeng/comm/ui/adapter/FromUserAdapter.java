/*
 * Binds FromUserItem rows: the avatar image is loaded through the community service, a click on
 * the avatar opens that user's info page, the name gets a "come from" resource prefix, and the
 * item's time and content are shown as given.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.FromUserItem;
import com.umeng.comm.core.services.CommunityServiceHolder;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapter.feed.FromUserViewHolder;

/**
 * Displays user who comes from somewhere..
 *
 */
public class FromUserAdapter extends BaseAdapter2<FromUserItem, FromUserViewHolder> {

    /**
     * Construct an {@link com.umeng.comm.ui.adapter.FromUserAdapter}
     * @param context
     */
    public FromUserAdapter(Context context) {
        super(context);
    }
    
    /* (non-Javadoc)
     * @see com.umeng.comm.ui.adapter.BaseAdapter2#bindView(int, com.umeng.comm.ui.adapter.feed.ItemViewHolder, android.view.View)
     */
    @Override
    protected void bindView(int position, FromUserViewHolder itemHolder, View convertView) {
        // Delegates to the protected bindFromUser, which subclasses may override.
        bindFromUser(position, itemHolder, convertView);
    }

    /*
     * (non-Javadoc)
     * @see com.umeng.comm.ui.adapter.BaseAdapter2#createHolder()
     */
    @Override
    protected FromUserViewHolder createHolder() {
        // Routed through newHolder, the override point for subclasses that need another
        // FromUserViewHolder subtype.
        return newHolder();
    }

    protected FromUserViewHolder newHolder() {
        return new FromUserViewHolder();
    }

    /**
     * bind the view and return.
     * 
     * @param position
     * @param holder
     * @param convertView
     */
    protected void bindFromUser(int position, FromUserViewHolder holder, View convertView) {
        FromUserItem item = (FromUserItem)getItem(position);
        CommunityServiceHolder.getInstance().getService().displayImage(item.user.iconUrl, holder.avatar);
        // A new listener is set on each bind, so a recycled avatar view opens the user of its
        // current position.
        holder.avatar.setOnClickListener(new FromUserClickListener(this, item));
        holder.nameView.setText(ResFinder.getString("umeng_comm_come_from") + item.user.name);
        // item.time is shown as stored, not passed through TimeFormatUtils.
        holder.timeView.setText(item.time);
        holder.contentView.setText(item.content);
    }

}
