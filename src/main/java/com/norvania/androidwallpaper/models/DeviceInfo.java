/*
 * Serializable pair of a launcher name and whether that launcher scrolls the wallpaper, both set
 * through the constructor.
 */
package com.norvania.androidwallpaper.models;

import java.io.Serializable;

/**
 * 该类主要用来存储设备信息
 */

public class DeviceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    // 存储桌面名称
    public String launcherName;
    // 存储该桌面是否支持滚屏 true为可以滚屏,false为不可以滚屏
    public boolean canScorll;

    public DeviceInfo(String launcherName, boolean canScorll) {
        this.launcherName = launcherName;
        this.canScorll = canScorll;
    }
}
