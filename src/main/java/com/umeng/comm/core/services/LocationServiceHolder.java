/*
 * Singleton holder for location services. While nothing is registered, getService returns a
 * NullLocationService, whose calls only log and never report a location.
 */
package com.umeng.comm.core.services;

import com.umeng.comm.core.location.LocationService;
import com.umeng.comm.core.location.NullLocationService;

/**
 * 定位服务管理类
 *
 */
public class LocationServiceHolder extends ServiceHolder<LocationService> {
    
    private LocationServiceHolder() {
        super(new NullLocationService());
    }
    
    private static LocationServiceHolder INSTANCE = new LocationServiceHolder();
    
    public static LocationServiceHolder getInstance() {
        return INSTANCE;
    }

}
