/*
 * Generic callback that receives a variable number of results of one type.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * 下载服务的结果回调
 */
public interface DownloadCallback<T> {

    void onResult(T... args);
}
