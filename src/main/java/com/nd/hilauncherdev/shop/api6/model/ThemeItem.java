/*
 * Serializable model of one theme in a shop listing, carrying its id, pricing, download, rating,
 * category and status fields through plain getters and setters. Two items are equal when their id
 * strings match, whatever their other fields hold. The public themeState and progress fields
 * (progress being a download percentage) sit beside the server fields and can be changed directly.
 */
package com.nd.hilauncherdev.shop.api6.model;

import java.io.Serializable;

public class ThemeItem implements Serializable{


    /**
     * serial version uid
     */
    private static final long serialVersionUID = 1L;
    private String id;// `id`
    private String name; // `name`
    private int price;// price
    private int promationPrice; // discountPrice
    private String largePostersUrl; // 大海报
    private String downloadUrl; // 下载地址
    private String downloads; // 下载人数
    private int rating; // 评分
    private int hots; // 热度 收藏数量
    private String cid; // 分类ID
    private String cname; // 分类名称
    private int isFree; //0:免费,1:收费 2:限免
    private int isCollect; //1:收藏,1:未收藏
    private String descript; // 描述
    private int resStatus;//0正常，1不存在，2暂未支持，3下架

    public String getDescript() {
        return descript;
    }

    public void setDescript(String description) {
        this.descript = description;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setResStatus(int resStatus) {
        this.resStatus = resStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPromationPrice(int promationPrice) {
        this.promationPrice = promationPrice;
    }

    public String getLargePostersUrl() {
        return largePostersUrl;
    }

    public void setLargePostersUrl(String largePostersUrl) {
        this.largePostersUrl = largePostersUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public String getCid() {
        return cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    /**
     * 按主题id判断是否相等
     */
    @Override
    public boolean equals(Object obj) {
        // A null or non-ThemeItem argument leaves the result false; only the id takes part in the
        // comparison.
        boolean result = false;
        if (obj instanceof ThemeItem) {
            ThemeItem theme = (ThemeItem) obj;
            // Subclasses count too: a ThemeDetail with id "12" equals a plain ThemeItem with id
            // "12". If this item's id is still null, the call throws NullPointerException instead
            // of returning false.
            result = id.equals(theme.getId());
        }
        return result;
    }

    public String themeNewId;

    /**
     * Every new item starts in state 6 and with progress 0 until these public fields are changed.
     */
    public int themeState = 6;
    public int progress = 0; //下载百分比

}
