/*
 * Singleton holder for login services. Its fallback is DefaultLoginService, which is replaced by a
 * factory product when that factory is on the classpath.
 */
package com.umeng.comm.core.services;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.umeng.comm.core.login.DefaultLoginService;
import com.umeng.comm.core.login.LoginService;

/**
 * 登录服务管理类,提供一个通过反射的方式加载的机制
 * 
 */
public final class LoginServiceHolder extends ServiceHolder<LoginService> {

    private LoginServiceHolder() {
        super(new DefaultLoginService());
        loadLoginService();
    }

    private static LoginServiceHolder INSTANCE = new LoginServiceHolder();

    /**
     * 通过反射加载登录组件的实现,加载失败时保留默认实现
     */
    private void loadLoginService() {
        try {
            Class<?> factoryClass = Class.forName("com.umeng.community.login.UMLoginServiceFactory");
            Method method = factoryClass.getMethod("getLoginService", String.class);
            // The static factory method is invoked with a null target and the key
            // umeng_default_login. On the caught failures the default stays, and either way it is
            // used only while no service is registered.
            defaultService = (LoginService) method.invoke(null, "umeng_default_login");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        }

    }

    public static LoginServiceHolder getInstance() {
        return INSTANCE;
    }
}
