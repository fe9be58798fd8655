/*
 * Updates the user profile with a PUT that sends the name, gender, the optional custom field, and
 * the configured name and name-length rules. The reply is parsed as a plain Response.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.ResponseCallback;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

/**
 * 更新用户信息的请求
 * 
 */
public class UserProfileUpdateRequest extends Request<Response>{

    private CommUser user;
    /**
     * 更新用户信息的请求
     * @param user 更新信息的用户实例
     * @param callback 请求回调
     */
    public UserProfileUpdateRequest(CommUser user, ResponseCallback callback) {
        super(HttpType.PUT, "v2/user/profile", callback);
        this.user = user;
    }

    @Override
    protected void buildParams() {
        super.buildParams();
        getParams().put("name", user.name);
        // Gender maps to 0 only for FEMALE; any other value, including null, sends 1.
        int gender = 1;
        if (user.gender == CommUser.Gender.FEMALE) {
            gender = 0;
        }
        
        if (!TextUtils.isEmpty(user.customField)) {
            params.put("custom", user.customField);
        }
        
        // The name rules come from the global config, not from this request.
        params.put("name_p", CommConfig.getConfig().nameRule);
        params.put("name_l", CommConfig.getConfig().nameLenRule);
        params.put("gender",gender);
    }

}
