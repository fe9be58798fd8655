/*
 * No-op LocationService: each of its three methods only writes an error log line with an empty
 * tag, and requestLocation never calls its callback, so a caller waiting for a location gets no
 * result.
 */
package com.umeng.comm.core.location;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

/**
 * 定位服务的无逻辑实现
 * 
 */
public class NullLocationService implements LocationService{

    @Override
    public void requestLocation(Context context,
            SimpleCallback<Location> simpleCallback) {
        Log.e("", "### location null implement");        
    }

    @Override
    public void startLocating() {
        Log.e("", "### location null implement");
    }

    @Override
    public void stopLocating() {
        Log.e("", "### location null implement");
    }

}
