/*
 * One carousel entry; activity holds the event linked to this banner.
 */
package com.norvania.androidwallpaper.models;

public class Banner {

    public String id;
    public String url; // 可嵌套网页(http)
    public String title;
    public String img; // 大图
    public int type; // 类型
    // 活动对应的实体
    public Event activity;
}
