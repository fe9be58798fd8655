/*
 * Holds a user's uid, name and image URL as public fields, with no behaviour.
 */
package com.norvania.androidwallpaper.network.models;

public class UserResponse extends BaseResponse {
    public String uid;
    public String user_name;
    public String user_img_url;
}
