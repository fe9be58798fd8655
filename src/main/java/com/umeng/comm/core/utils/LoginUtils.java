/*
 * Marks a user as logged in. It sets CommConfig's current user and its source, persists the user,
 * records the uid and app key pair, then initialises push and tells it about the login, in that
 * order.
 */
package com.umeng.comm.core.utils;

import android.content.Context;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.push.PushManager;
import com.umeng.comm.core.services.PushServiceHolder;

/**
 * 登录相关的工具方法类
 */
public final class LoginUtils {

    /**
     * 当登录成功后调用该方法
     * 
     * @param context
     * @param user
     * @param source
     */
    public static void login(Context context, CommUser user, Source source) {

        // The source is set on the same object before it is saved, so the stored source is the one
        // passed in.
        CommConfig.getInstance().currentUser = user;
        CommConfig.getInstance().currentUser.source = source;
        LoginHelper.saveUserInfo(context, user);
        LoginHelper.saveAppKeyInfo(context, user.token);
        getPushManager().initPush(context);

        getPushManager().onUserLogin(user);

    }

    private static PushManager getPushManager() {
        PushServiceHolder holder = PushServiceHolder.getInstance();
        return holder.getService();
    }
}
