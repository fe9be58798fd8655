/*
 * Forwards a click on a user row to the check listener held by UserCheckAdapter, passing the user,
 * the row's checkbox and that checkbox's checked state as read at click time.
 */
package com.umeng.comm.ui.adapter;

import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.ui.adapter.feed.CheckHolder;

/**
 * Check user listener
 *
 */
class CheckUserListener implements View.OnClickListener {
	final UserCheckAdapter adapter;
	final CommUser user;
	final CheckHolder holder;

	CheckUserListener(UserCheckAdapter adapter, CommUser user,CheckHolder holder) {
		this.adapter = adapter;
		this.user = user;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.checkListener.onCheckChanged(user,holder.checkBox, holder.checkBox.isChecked());
	}
}
