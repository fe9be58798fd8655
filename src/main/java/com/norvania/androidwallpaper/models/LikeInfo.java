/*
 * Serializable liked wallpaper: a pid and two image URLs; the private id has no accessor here.
 */
package com.norvania.androidwallpaper.models;

import java.io.Serializable;

/**
 * 我的喜欢某张壁纸
 */

public class LikeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;

    public Integer pid;
    public String small_image_url;//用于在喜欢的界面
    public String artwork_master_url;//用户移除“我的喜欢”
}
