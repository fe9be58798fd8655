// Stand-in for the WeChat SDK's request to open an official account's profile.
package com.tencent.mm.sdk.modelbiz;

public class JumpToBizProfile {

    public static class Req {
        public String toUserName;
    }
}
