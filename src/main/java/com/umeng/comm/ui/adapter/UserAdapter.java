/*
 * Binds CommUser rows into LikeUserViewHolder: the avatar is loaded from the user's icon URL with
 * display options picked by gender, and the name is set as text. createHolder and bindView
 * delegate to the protected newHolder and bindUser so subclasses can swap either step.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.imageloader.DisplayOptions;
import com.umeng.comm.ui.adapter.feed.LikeUserViewHolder;

/**
 * Presents a user list with avatar and name.
 *
 */
public class UserAdapter extends BaseAdapter2<CommUser, LikeUserViewHolder> {

    /**
     * 构造一个UserAdapter
     *
     * @param context
     */
    public UserAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, LikeUserViewHolder itemHolder, View convertView) {
        // 绑定数据到View中
        bindUser(position, itemHolder, convertView);
    }

    /*
     * (non-Javadoc)
     * @see com.umeng.comm.ui.adapter.BaseAdapter2#createHolder()
     */
    @Override
    protected LikeUserViewHolder createHolder() {
        return newHolder();
    }

    /**
     * 创建LikeUserViewHolder
     *
     * @return
     */
    protected LikeUserViewHolder newHolder() {
        return new LikeUserViewHolder();
    }

    /**
     * 绑定用户的头像，昵称
     *
     * @param position
     * @param itemHolder
     * @param convertView
     */
    protected void bindUser(int position, LikeUserViewHolder itemHolder, View convertView) {
        CommUser user = (CommUser)getItem(position);
        DisplayOptions options = DisplayOptions.forGender(user.gender);
        // Avatar and name are both rewritten on every bind, so a recycled row never keeps a
        // previous user's data.
        itemHolder.avatar.setImageUrl(user.iconUrl, options);
        itemHolder.nameView.setText(user.name);

    }

}
