/*
 * Row holder for the friends list that binds only an avatar and a name view from the friends row
 * layout, both looked up by resource name.
 */
package com.umeng.comm.ui.adapter.feed;

import android.widget.TextView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.widgets.RoundImageView;

public class FriendViewHolder extends BaseViewHolder {
    public RoundImageView avatar;
    public TextView nameView;
    
    @Override
    protected int getLayoutRes() {
        int layoutId = ResFinder.getLayout("umeng_comm_friends_item");
        return layoutId;
    }
    
    @Override
    protected void initViews() {
        int avatarId = ResFinder.getId("umeng_comm_user_picture");
        // The cast requires the layout's avatar view to be a RoundImageView.
        avatar = (RoundImageView)findView(avatarId);
        int nameId = ResFinder.getId("umeng_comm_user_name");
        nameView = (TextView) findView(nameId);
    }
    
}
