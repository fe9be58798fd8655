package com.umeng.comm.core.callbacks;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

/**
 * 操作用户列表的方法回调接口。
 */
public interface UserListCallback {
	/**
	 * Loads following users who are followed by the specified user.
	 * 
	 * @param callback
	 */
	void loadFollowings(String uid, SimpleCallback<List<CommUser>> callback);

	/**
	 * 加载粉丝列表
	 * 
	 * @param callback
	 */
	void loadFans(String uid, SimpleCallback<List<CommUser>> callback);

	/**
	 * 加载关注数
	 * 
	 * @param callback
	 */
	void loadFollowCount(String uid, SimpleCallback<Integer> callback);

	/*
	 * 增加用户数据
	 */
	void addUser(CommUser user);

	/*
	 * 增加用户集合
	 */
	void addUsersList(List<CommUser> usersList);

	/**
	 * Takes the whole user object, unlike UserCallback.unfollowUser, which takes only an id.
	 */
	void removeUser(CommUser user);

}
