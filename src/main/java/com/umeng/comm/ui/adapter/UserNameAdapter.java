/*
 * Binds CommUser rows into FriendViewHolder: the name is set first, then the avatar is loaded from
 * the icon URL with gender-based DisplayOptions. createHolder and bindView route through the
 * protected newHolder and bindUserName, which subclasses can override.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.imageloader.DisplayOptions;
import com.umeng.comm.ui.adapter.feed.FriendViewHolder;

/**
 * 显示用户头像和昵称的Adapter
 *
 */
public class UserNameAdapter extends BaseAdapter2<CommUser, FriendViewHolder> {

    /**
     * 构造一个UserNameAdapter
     * @param context
     */
    public UserNameAdapter(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * @see com.umeng.comm.ui.adapter.BaseAdapter2#bindView(int,
     * com.umeng.comm.ui.adapter.feed.ItemViewHolder, android.view.View)
     */
    @Override
    protected void bindView(int position, FriendViewHolder itemHolder, View convertView) {
        // 绑定数据到View中
        bindUserName(position, itemHolder, convertView);
    }

    /*
     * (non-Javadoc)
     * @see com.umeng.comm.ui.adapter.BaseAdapter2#createHolder()
     */
    @Override
    protected FriendViewHolder createHolder() {
        return newHolder();
    }

    /**
     * 创建FriendViewHolder
     * 
     * @return
     */
    protected FriendViewHolder newHolder() {
        return new FriendViewHolder();
    }

    /**
     * 绑定用户的头像，昵称
     * 
     * @param position
     * @param itemHolder
     * @param convertView
     */
    protected void bindUserName(int position, FriendViewHolder itemHolder, View convertView) {
        // getItem's result is cast to CommUser, matching the adapter's item type parameter.
        CommUser user = (CommUser)getItem(position);
        itemHolder.nameView.setText(user.name);
        DisplayOptions options = DisplayOptions.forGender(user.gender);
        // Both name and avatar are overwritten on each bind, so recycled rows show only the
        // current user.
        itemHolder.avatar.setImageUrl(user.iconUrl, options);
    }

}
