/*
 * Base class for hooks that act after login, given the user and the server's login response;
 * subclasses implement handle.
 */
package com.umeng.comm.core.login;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.LoginHelper;

/**
 * Login 拦截器 <br>
 * Login 之后需要做的处理
 * 
 */
public abstract class LoginInterceptor {

    public abstract void handle(Context context, CommUser user, LoginResponse response);

    /**
     * 用户名检验返回码
     * 
     * @param loginResp
     * @return
     */
    protected boolean isUsernameInvalid(LoginResponse loginResp) {
        // The response counts as an invalid-username case when LoginHelper.isNetworkErrorCode
        // accepts its code.
        return LoginHelper.isNetworkErrorCode(loginResp.code);
    }

}
