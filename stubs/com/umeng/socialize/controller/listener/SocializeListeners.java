// Stand-in for the social sign-in/share SDK's listeners for sign-in, profile and share results.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

public class SocializeListeners {

    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onError(SocializeException e, SHARE_MEDIA platform);

        void onComplete(Bundle values, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    public interface UMDataListener {
        void onStart();

        void onComplete(int status, Map<String, Object> info);
    }

    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }
}
