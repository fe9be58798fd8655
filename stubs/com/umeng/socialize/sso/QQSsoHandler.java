// Stand-in for the social sign-in/share SDK's QQ sign-in handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QQSsoHandler extends SsoHandler {

    public QQSsoHandler(Activity activity, String appId, String appKey) {
        super(0x5102);
    }
}
