// Stand-in for the social sign-in/share SDK's service: sign-in succeeds with a local account per platform; nothing is shared.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMSocialService {

    private static final int STATUS_OK = 200;
    /** Reported for every share: no platform is reached, so nothing is posted. */
    private static final int STATUS_NOT_POSTED = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SocializeConfig getConfig() {
        return SocializeConfig.getConfig();
    }

    private static String userId(SHARE_MEDIA platform) {
        return platform.name().toLowerCase(Locale.US) + "_user";
    }

    /** Authorizes at once: the bundle holds a uid, openid and access token derived from the platform. */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Bundle values = new Bundle();
                // For QQ, the uid and openid are both "qq_user" and the token is "qq_token", with
                // no login screen shown.
                values.putString("uid", userId(platform));
                values.putString("openid", userId(platform));
                values.putString("access_token", platform.name().toLowerCase(Locale.US) + "_token");
                listener.onComplete(values, platform);
            }
        });
    }

    /** Reports the platform's profile of the signed-in account. */
    public void getPlatformInfo(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.UMDataListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                Map<String, Object> info = new HashMap<>();
                info.put("uid", userId(platform));
                info.put("screen_name", userId(platform));
                info.put("profile_image_url", "");
                info.put("headimgurl", "");
                info.put("gender", "1");
                listener.onComplete(STATUS_OK, info);
            }
        });
    }

    public void setShareContent(String content) {
    }

    public void setShareMedia(UMImage media) {
    }

    /** There is no share panel: nothing is shown. */
    public void openShare(Activity activity, boolean forceLogin) {
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
            final SocializeListeners.SnsPostListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                    // The real SDK reports 200 when a post succeeds, so listeners here never see
                    // success.
                    listener.onComplete(platform, STATUS_NOT_POSTED, new SocializeEntity());
                }
            }
        });
    }
}
