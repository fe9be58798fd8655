// Stand-in for the social sign-in/share SDK's platform names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, QQ
}
