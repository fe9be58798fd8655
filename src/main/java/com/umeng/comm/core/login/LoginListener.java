package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

/**
 * Result and cancel callback for login flows.
 */
public interface LoginListener {
    
    /**
     * 处理登录回调
     * <p>
     * @param code 结果码,200 表示成功
     */
    void onResult(int code, CommUser user);
    
    /**
     * 取消授权
     * 
     */
    void onCancel();

}
