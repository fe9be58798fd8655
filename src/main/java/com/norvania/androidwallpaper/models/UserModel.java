/*
 * User identity with uid, name and icon, used in the lucky view-log list.
 */
package com.norvania.androidwallpaper.models;

public class UserModel extends BaseModel {
    public String uid;
    public String username;
    public String icon;
}
