/*
 * Serializable description of a promoted app: id, name, star rating, description, icon, cover and
 * link.
 */
package com.norvania.androidwallpaper.models;

import java.io.Serializable;

public class AppInfo implements Serializable{

    private static final long serialVersionUID = 9174457658901300292L;
    
    public int app_id;
    public String app_name;
    public float app_star;
    public String app_description;
    public String app_icon;
    public String app_cover;
    public String app_url;
    
}
