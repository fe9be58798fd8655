/*
 * Serializable base class whose isInsertion flag marks an inserted wallpaper.
 */
package com.norvania.androidwallpaper.models;

import java.io.Serializable;

public class BaseModel implements Serializable {

    static final long serialVersionUID = -7749448568353383262L;
    
    public boolean isInsertion;//是否是插入壁纸

}
