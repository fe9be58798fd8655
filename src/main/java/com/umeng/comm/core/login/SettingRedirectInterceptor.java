/*
 * Opens the settings screen after login when the server asks for setup or when the username is
 * judged invalid.
 */
package com.umeng.comm.core.login;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.LoginHelper;

/**
 * 设置信息跳转拦截器<br>
 * 需要设置时或用户名无效时跳转到设置页面
 * 
 */
public class SettingRedirectInterceptor extends LoginInterceptor {

    @Override
    public void handle(Context context, CommUser user, LoginResponse loginResp) {
        boolean usernameInvalid = isUsernameInvalid(loginResp);
        // Setup alone triggers the redirect only when needSetting is true and code is 0. An
        // invalid username triggers it whatever needSetting says.
        if ((loginResp.needSetting && loginResp.code == 0) || usernameInvalid) {
            startSettingActivity(context, user, usernameInvalid);
        }
    }

    private void startSettingActivity(Context context, CommUser user, boolean usernameInvalid) {
        Class<?> activityClass = LoginHelper.findActivityClass(context, "SettingActivity");
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("user_setting", true);
        intent.putExtra("register_username_invalid", usernameInvalid);
        // For an invalid username, the user passed in is sent; otherwise the current user held by
        // CommConfig is sent.
        intent.putExtra("user", usernameInvalid ? user : CommConfig.getInstance().currentUser);
        context.startActivity(intent);
    }

}
