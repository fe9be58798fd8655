// Stand-in for the Baidu content-feed URL lookup: no feed is ever served, so no URL is reported.
package com.baidu.mobads;

import android.content.Context;

public class CpuInfoManager {

    public interface UrlListener {
        void onUrl(String url);
    }

    /** The listener has no failure callback; with no feed it is simply never called. */
    public static void getCpuInfoUrl(Context context, String appId, int channel, UrlListener listener) {
    }
}
