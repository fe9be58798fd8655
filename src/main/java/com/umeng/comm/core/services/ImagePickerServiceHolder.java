/*
 * Singleton holder for the image picker service, with DefaultImagePickerService as the fallback.
 */
package com.umeng.comm.core.services;

import com.umeng.comm.core.imagepicker.DefaultImagePickerService;
import com.umeng.comm.core.imagepicker.ImagePickerService;

/**
 * 图片选择器服务管理类
 * 
 */
public class ImagePickerServiceHolder extends ServiceHolder<ImagePickerService> {

    private ImagePickerServiceHolder() {
        super(new DefaultImagePickerService());
        initFromReflection();
    }

    private static ImagePickerServiceHolder INSTANCE = new ImagePickerServiceHolder();

    public static ImagePickerServiceHolder getInstance() {
        return INSTANCE;
    }

    private void initFromReflection() {
        try {
            // Any failure to find, build or cast this class is caught and printed, and the default
            // is kept. On success the instance is registered as current, so getService prefers it.
            Class<?> impl = Class.forName("com.umeng.comm.ui.imagepicker.b.a");
            ImagePickerService imagePickerService = (ImagePickerService) impl.newInstance();
            registerAsCurrent(imagePickerService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
