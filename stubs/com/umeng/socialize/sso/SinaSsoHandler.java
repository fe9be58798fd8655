// Stand-in for the social sign-in/share SDK's Sina Weibo sign-in handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends SsoHandler {

    public SinaSsoHandler() {
        super(0x5101);
    }
}
