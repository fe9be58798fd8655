// Stand-in for the WeChat SDK's API factory: WeChat is never reachable, so every request fails.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(JumpToBizProfile.Req req) {
                // The real SDK returns true once the request is handed to WeChat.
                return false;
            }
        };
    }
}
