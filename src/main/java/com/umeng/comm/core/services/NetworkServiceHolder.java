/*
 * Singleton holder for request executors. While none is registered, getService returns the
 * HttpRequestExecutor built here, which runs requests on its static thread pool.
 */
package com.umeng.comm.core.services;

import com.umeng.comm.core.nets.executors.HttpRequestExecutor;
import com.umeng.comm.core.nets.executors.RequestExecutor;

/**
 * 网络请求服务管理类
 * 
 */
public class NetworkServiceHolder extends ServiceHolder<RequestExecutor> {
    
    private NetworkServiceHolder() {
        super(new HttpRequestExecutor());
    }

    private static NetworkServiceHolder INSTANCE = new NetworkServiceHolder();

    public static NetworkServiceHolder getInstance() {
        return INSTANCE;
    }
    

}
