// Stand-in for the Baidu ad SDK's splash ad: an ad never fills; the listener hears the failure.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {

    /**
     * The container stays empty, while the real SDK shows the ad in it.
     */
    public SplashAd(Context context, ViewGroup container, final SplashAdListener listener,
            String placeId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed("no ad");
            }
        });
    }
}
