/*
 * Singleton holder for image displayers, with ImageLoader.getInstance() as the fallback that
 * getService returns while nothing is registered.
 */
package com.umeng.comm.core.services;

import com.umeng.comm.core.imageloader.ImageDisplayer;
import com.umeng.comm.core.imageloader.ImageLoader;

/**
 * 图片加载服务管理类
 * 
 */
public class CommunityServiceHolder extends ServiceHolder<ImageDisplayer> {

    private CommunityServiceHolder() {
        super(ImageLoader.getInstance());
    }

    private static CommunityServiceHolder INSTANCE = new CommunityServiceHolder();

    public static CommunityServiceHolder getInstance() {
        return INSTANCE;
    }

}
