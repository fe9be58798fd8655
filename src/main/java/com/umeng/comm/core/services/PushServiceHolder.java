/*
 * Singleton holder for push managers. It defaults to DefaultPushService and puts in UmengPushImpl
 * when that class loads.
 */
package com.umeng.comm.core.services;

import com.umeng.comm.core.push.DefaultPushService;
import com.umeng.comm.core.push.PushManager;
import com.umeng.comm.core.utils.CommLogger;

/**
 * 推送服务管理类,提供一个通过反射的方式加载的机制
 * 
 */
public final class PushServiceHolder extends ServiceHolder<PushManager> {

    private PushServiceHolder() {
        super(new DefaultPushService());
        initPushImpl();
    }

    private static PushServiceHolder INSTANCE = new PushServiceHolder();

    private void initPushImpl() {
        try {
            Class<?> clazz = Class.forName("com.umeng.comm.push.UmengPushImpl");
            // Needs a public no-argument constructor. Only InstantiationException prints a trace;
            // the other caught failures keep the default without a log. The loaded instance is
            // still only a fallback behind registered services.
            defaultService = (PushManager) clazz.newInstance();
            CommLogger.error("UmengPushImpl", "### 默认的推送实现 : " + defaultService);
        } catch (ClassNotFoundException e) {            
        } catch (IllegalArgumentException e) {
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
        }
        
    }

    public static PushServiceHolder getInstance() {
        return INSTANCE;
    }

}
