/*
 * Holds the action and extra key strings of the download-state broadcast; DownloadTask builds each
 * state intent from them, so any receiver must read the extras under these same keys.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.common;

public class DownloadBroadcastKeys {
	
	/**下载状态变化通知广播*/
	public static final String ACTION_DOWNLOAD_STATE = "com.nd.android.pandahome2_APK_DOWNLOAD_STATE";
	
	/**下载实体标记*/
	public static final String EXTRA_IDENTIFICATION = "identification";
	/**下载地址*/
	public static final String EXTRA_DOWNLOAD_URL = "download_url";
	/**下载进度*/
	public static final String EXTRA_PROGRESS = "progress";
	/**下载状态*/	
	public static final String EXTRA_STATE = "state";
	/**扩展字段*/
	public static final String EXTRA_ADDITION = "addition";	
	/**下载大小*/	
	public static final String EXTRA_DOWNLOAD_SIZE = "download_size";	
	/**总大小*/	
	public static final String EXTRA_TOTAL_SIZE = "total_size";

}
