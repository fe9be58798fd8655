/*
 * Holds share services. It defaults to NullShareService and replaces that default with a share
 * factory's product when the factory can be loaded.
 */
package com.umeng.comm.core.services;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.umeng.comm.core.share.NullShareService;
import com.umeng.comm.core.share.ShareService;

/**
 * 分享服务管理类,提供一个通过反射加载的机制
 * 
 */
public class ShareServiceHolder extends ServiceHolder<ShareService> {

    /**
     * Public, unlike the other holders' constructors, so each new holder built this way runs the
     * reflective load again.
     */
    public ShareServiceHolder() {
        super(new NullShareService());
        loadShareService();
    }

    /**
     * 通过反射加载分享组件的实现,加载失败时保留默认实现
     */
    private void loadShareService() {
        try {
            Class<?> factoryClass = Class.forName("com.umeng.community.share.UMShareServiceFactory");
            Method method = factoryClass.getMethod("getShareService");
            // Only a missing factory class prints a trace; the other caught failures keep
            // NullShareService without a log.
            defaultService = (ShareService) method.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e1) {
        } catch (InvocationTargetException e) {
        }
    }

    private static ShareServiceHolder INSTANCE = new ShareServiceHolder();

    public static ShareServiceHolder getInstance() {
        return INSTANCE;
    }
}
