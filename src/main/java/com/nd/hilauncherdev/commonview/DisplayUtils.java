/*
 * Converts dip to pixels and reads the screen size from the context's display metrics.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;

public class DisplayUtils {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 3 dip gives
        // 4.5 + 0.5 = 5.0, so 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
