// Stand-in for the Baidu content-feed URL lookup: reports the news page of the wallpaper server that the "wallpaper.api.url" setting names.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CpuInfoManager {

    public interface UrlListener {
        void onUrl(String url);
    }

    /** The URL comes on the main thread after the call returns, as a looked-up answer does. */
    public static void getCpuInfoUrl(Context context, String appId, int channel, final UrlListener listener) {
        String api = System.getProperty("wallpaper.api.url", "http://api.wallpaper.example/index.php/4/");
        // A setting ending in "/index.php/4/" keeps only the part before "/index.php/" and appends
        // "/page/news".
        final String url = api.substring(0, api.indexOf("/index.php/")) + "/page/news";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUrl(url);
            }
        });
    }
}
