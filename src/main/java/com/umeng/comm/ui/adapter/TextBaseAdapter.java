package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;

import com.umeng.comm.ui.adapter.feed.AtFriendViewHolder;

/**
 * The special Adapter displays one line Strings in list.Such as at somebody,
 * topic list.
 *
 */
public abstract class TextBaseAdapter<T> extends BackupListAdapter<T, AtFriendViewHolder> {

    /**
     * 
     * Construct an {@link com.umeng.comm.ui.adapter.TextBaseAdapter}
     * @param context
     */
    public TextBaseAdapter(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.umeng.comm.ui.adapter.BaseAdapter2#bindView(int, com.umeng.comm.ui
     * .adapter.feed.ItemViewHolder, android.view.View)
     */
    @Override
    protected void bindView(int position, AtFriendViewHolder itemHolder, View convertView) {
        bindText(position, itemHolder, convertView);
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
     * Returns the special {@link AtFriendViewHolder}.
     * 
     * @return
     */
    protected AtFriendViewHolder newHolder() {
        return new AtFriendViewHolder();
    }

    /**
     * Clears both texts so a recycled holder shows nothing stale when bindItem leaves a field
     * unset.
     */
    private void clearTexts(AtFriendViewHolder holder) {
        holder.nameView.setText("");
        holder.infoView.setText("");
    }

    /**
     * bind the view and return.
     * 
     * @param position
     * @param holder
     * @param convertView
     */
    protected void bindText(int position, AtFriendViewHolder holder, View convertView) {
        clearTexts(holder);
        // Subclasses fill the holder here after the texts have been cleared.
        bindItem(holder, getItem(position), position);
    }

    /**
     * 
     * @param atFriendViewItem
     * @param item A generic type object.
     * @param position
     */
    public abstract void bindItem(AtFriendViewHolder atFriendViewItem, T item, int position);
}
