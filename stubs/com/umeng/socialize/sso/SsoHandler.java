// Stand-in for the social sign-in/share SDK's sign-in handler of one platform, found by its request code.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public class SsoHandler {

    private final int requestCode;

    protected SsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Makes this handler the one for its platform's request code. */
    public void register() {
        SocializeConfig.getConfig().addSsoHandler(this);
    }

    /** Sign-in never leaves the app here, so no result is awaited: nothing to do. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
