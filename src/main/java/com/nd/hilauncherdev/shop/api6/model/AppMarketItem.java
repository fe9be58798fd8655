/*
 * Plain data holder for one app in a market listing. Every field can be set, while name, package
 * name, version code and icon URL can also be read back.
 */
package com.nd.hilauncherdev.shop.api6.model;

/**
 * 应用市场的一个应用
 */
public class AppMarketItem {

    private String uniqueKey;
    private String downloadUrl;
    private String name;
    /**
     * Size is kept as text, not as a number.
     */
    private String size;
    private String packageName;
    /**
     * Stored as a String, so comparing it with an installed version code needs parsing first.
     */
    private String versionCode;
    private String versionName;
    private String iconUrl;
    private String apkName;
    private String detailUrl;
    /**
     * funcId and type are stored without any range check.
     */
    private int funcId;
    private int type;

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
