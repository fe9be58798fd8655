package com.umeng.comm.core.location;

import android.content.Context;
import android.location.Location;

/**
 * 定位支持的实现的接口
 * 
 */
public interface LocationService {

    /**
     * 请求定位
     * 
     * @param context 窗口句柄
     * @param simpleCallback 定位回调接口
     */
    void requestLocation(Context context, com.umeng.comm.core.callback.Callbacks.SimpleCallback<Location> simpleCallback);
    
    /**
     * 开启循环定位
     */
    void startLocating();
    
    /**
     * 关闭循环定位
     */
    void stopLocating();
}
