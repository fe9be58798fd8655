/*
 * Row holder for the at-friend list: getLayoutRes names the row layout, and initViews binds an
 * avatar, a name view and an info view from it.
 */
package com.umeng.comm.ui.adapter.feed;

import android.widget.TextView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.widgets.RoundImageView;

public class AtFriendViewHolder extends BaseViewHolder {
	public RoundImageView avatar;
	
	public TextView nameView;
	
	/**
	 * 个人信息位置
	 */
	public TextView infoView;

	@Override
	protected void initViews() {
		// All three ids are resolved by resource name, so they must match the names used in the
		// at-friend row layout.
		int avatarId = ResFinder.getId("umeng_comm_friend_picture");
		int nameViewId = ResFinder.getId("umeng_comm_friend_name");
		int infoViewId = ResFinder.getId("umeng_comm_other_info");
		avatar = (RoundImageView) findView(avatarId);
		nameView = (TextView) findView(nameViewId);
        infoView = (TextView) findView(infoViewId);
	}

	@Override
	protected int getLayoutRes() {
		int resId = ResFinder.getLayout("umeng_comm_at_friend_lv_item");
		return resId;
	}

}
