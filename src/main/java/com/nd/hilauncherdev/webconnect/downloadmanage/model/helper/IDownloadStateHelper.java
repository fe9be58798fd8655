package com.nd.hilauncherdev.webconnect.downloadmanage.model.helper;

/**
 * 不同文件类型的下载辅助
 */
public interface IDownloadStateHelper {

    /**
     * 该类型的默认图标, "drawable:名称"表示资源图片
     */
    String getIconPath();
}
