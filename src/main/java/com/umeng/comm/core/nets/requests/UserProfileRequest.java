/*
 * Fetches a user's profile with a GET, parsed as UserInfoResponse, with caching turned off.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.UserInfoResponse;

/**
 * 请求用户的信息 
 * 
 */
public class UserProfileRequest extends Request<UserInfoResponse>{

    private String userId;
    /**
     * 请求获取用户的信息
     */
    public UserProfileRequest(String userId, TypedCallback<UserInfoResponse> callback) {
        super(HttpType.GET, "v2/user/profile", callback);
        this.userId = userId;
        // cacheEnabled is cleared for every instance of this request.
        cacheEnabled = false;
    }

    @Override
    protected void buildParams() {
        super.buildParams();
        // fuid is sent only for another user. An empty id, or a userId equal to currentUser.id,
        // sends no fuid.
        if (!TextUtils.isEmpty(userId) && !userId.equals(CommConfig.getConfig().currentUser.id)) {
            getParams().put("fuid", userId);
        }
    }
}
