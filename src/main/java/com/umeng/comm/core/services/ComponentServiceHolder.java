/*
 * Singleton holder for image item resolvers. An EmptyImageItemResolver is the fallback that
 * getService returns until a resolver is registered.
 */
package com.umeng.comm.core.services;

import com.umeng.comm.core.imageprocess.EmptyImageItemResolver;
import com.umeng.comm.core.imageprocess.ImageItemResolver;

/**
 * 组件服务管理类
 * 
 */
public class ComponentServiceHolder extends ServiceHolder<ImageItemResolver> {

    private ComponentServiceHolder() {
        super(new EmptyImageItemResolver());
    }

    private static ComponentServiceHolder INSTANCE = new ComponentServiceHolder();

    public static ComponentServiceHolder getInstance() {
        return INSTANCE;
    }

}
