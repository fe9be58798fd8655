// Stand-in for the social sign-in/share SDK's shared image (nothing is posted, so nothing is kept).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
