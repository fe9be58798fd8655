// Stand-in for the social sign-in/share SDK's WeChat sign-in handler.
package com.umeng.socialize.weixin;

import android.content.Context;

import com.umeng.socialize.sso.SsoHandler;

public class WeixinHandler extends SsoHandler {

    public WeixinHandler(Context context, String appId, String appSecret) {
        super(0x5103);
    }
}
