/*
 * Row holder for the like-user list: getLayoutRes names its row layout, and initViews binds an
 * avatar and a name view found by resource name.
 */
package com.umeng.comm.ui.adapter.feed;

import android.widget.TextView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.widgets.RoundImageView;

public class LikeUserViewHolder extends BaseViewHolder {

    public RoundImageView avatar;

    public TextView nameView;

    @Override
    protected void initViews() {
        // The layout's avatar view must be a RoundImageView for this cast.
        int avatarId = ResFinder.getId("umeng_comm_like_user_profile");
        avatar = (RoundImageView) findView(avatarId);
        int nameId = ResFinder.getId("umeng_comm_like_user_name");
        nameView = (TextView) findView(nameId);
    }

    @Override
    protected int getLayoutRes() {
        int resId = ResFinder.getLayout("umeng_comm_like_user_item");
        return resId;
    }

}
