package com.umeng.comm.core.login;

import android.content.Context;

/**
 * 授权登录接口
 * 
 */
public interface LoginService {
    
    /**
     * 登录授权
     * 
     * @param context 窗口句柄
     * @param listener 授权结果回调接口
     */
    void login(Context context, LoginListener listener);
    
    /**
     * 退出登录
     * @param context 执行操作的Context
     * @param listener 退出后执行的操作
     */
    void logout(Context context, LoginListener listener);
}
