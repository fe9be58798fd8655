// Stand-in for the social sign-in/share SDK's share entity, handed to share listeners.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
