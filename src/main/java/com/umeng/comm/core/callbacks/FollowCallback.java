/*
 * Declares following and unfollowing a given community user.
 */
package com.umeng.comm.core.callbacks;

import com.umeng.comm.core.beans.CommUser;

/**
 * 关注用户的方法回调接口。
 */
public interface FollowCallback {

	void followUser(CommUser user);

	void unfollowUserEntry(CommUser user);

}
