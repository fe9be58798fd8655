package com.umeng.comm.core.callbacks;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

/**
 * 对用户的方法回调接口。
 */
public interface UserCallback {
    /**
     * 加载用户信息
     * 
     * @param uid
     * @param callback
     */
    void loadUsers(String uid, SimpleCallback<List<CommUser>> callback);

    /**
     * 加载用户数
     * 
     * @param uid
     * @param callback
     */
    void loadUserCount(String uid, SimpleCallback<Integer> callback);

    /**
     * 添加用户
     * 
     * @param uid
     * @param usersList
     */
    void addUsers(String uid, List<CommUser> usersList);

    /**
     * 更新用户信息
     * 
     * @param uid
     * @param user
     */
    void updateUser(String uid, CommUser user);

    /**
     * 取消关注用户
     * 
     * @param uid
     */
    void unfollowUser(String uid);
    
}
