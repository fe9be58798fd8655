// Stand-in for the social sign-in/share SDK's settings: the sign-in handlers by request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.SsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {

    private static final SocializeConfig config = new SocializeConfig();

    private final Map<Integer, SsoHandler> ssoHandlers = new HashMap<>();

    public static SocializeConfig getConfig() {
        return config;
    }

    public synchronized void addSsoHandler(SsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The handler registered for this activity request code, or null. */
    public synchronized SsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
