// Stand-in for the Baidu ad SDK's interstitial ad: an ad never fills; the listener hears the failure.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placeId) {
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad");
                }
            }
        });
    }

    /**
     * Always false here, while the real SDK reports true once an ad has loaded.
     */
    public boolean isAdReady() {
        return false;
    }

    /** Never reached with an ad, since none is ever ready: shows nothing. */
    public void showAd(Activity activity) {
    }
}
