/*
 * Queues theme downloads and controls them through one static DownloadServiceConnection that all
 * callers share. Every public method except getDownloadInfo runs its work on ThreadPool. Each
 * method first calls bindDownloadService, which creates and binds the connection only while the
 * field is still null, and then passes the task or id to that connection. getDownloadInfo binds
 * and queries on the caller's thread.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.download.DownloadEventHandler;
import com.nd.hilauncherdev.shop.api6.net.AppMarketApi;
import com.nd.hilauncherdev.util.ThemeFileHelper;
import com.nd.hilauncherdev.util.ThreadPool;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

/**
 * 下载操作帮助类
 */
public class DownloadHelper {
	
	/**
	 * Set at most once by bindDownloadService and never cleared here, so the connection built with
	 * the first caller's context serves all later calls.
	 */
	private static DownloadServiceConnection serviceConnection;

    /**
     * 下载主题
     */
    public static void startDownload(final Context context, final String id, String url, String name, final String downloadPath, String fileType) {
    	// A null url returns before anything is bound or queued.
    	if (url == null) return;
    	
    	// The save path is computed here and linked to downloadPath only after the task has been
    	// queued on the pool thread.
    	final String downloadFilePath = ThemeFileHelper.getSavePath(downloadPath, ThemeFileHelper.SAVE_DIR);

    	StringBuffer sb = new StringBuffer(url);
    	// Common market parameters are appended only to .aspx or .ashx URLs; any other URL is
    	// downloaded as given.
    	if (url.contains(".aspx") || url.contains(".ashx")) {
    		AppMarketApi.appendCommonParams(context, sb);
    	}
		
        // The id also names the saved file, so id "42" becomes "42.apt" in
        // ThemeFileHelper.DOWNLOAD_DIR.
        final BaseDownloadInfo info = new BaseDownloadInfo(id, BaseDownloadInfo.FileType.FILE_THEME, sb.toString(), name, ThemeFileHelper.DOWNLOAD_DIR, id + ".apt", downloadFilePath);
        
        ThreadPool.execute(new Runnable() {
			
			@Override
			public void run() {
				// Binding must come first because addDownloadTask does nothing while
				// serviceConnection is null.
				bindDownloadService(context);
		    	
				addDownloadTask(info);
				
				ThemeFileHelper.bindPath(downloadPath, downloadFilePath);
			}
		});
    }

    /**
     * 绑定下载任务服务相关代码
     */
    private static void bindDownloadService(final Context context) {
    	if (serviceConnection == null) {
        	try {
        		// The field is assigned before bindService, so if bindService throws, the field
        		// stays set and later calls do not try to bind again.
        		serviceConnection = new DownloadServiceConnection(context);
                Intent bIntent = new Intent(context, DownloadServerService.class);
                context.bindService(bIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        	} catch (Exception e) {
        		e.printStackTrace();
        	}
    	}
    }
    
    private static void addDownloadTask(BaseDownloadInfo info) {
		// A null info or a missing connection drops the task without any error.
		if (info != null && serviceConnection != null)
			serviceConnection.addTask(info);
    }
    
    /**
     * Pause, resume, delete and install all bind first and do nothing when the id is null or no connection
     * exists.
     */
    public static void pauseDownload(final Context context, final String id) {
    	ThreadPool.execute(new Runnable() {
		
				@Override
				public void run() {
					bindDownloadService(context);
					if (id != null && serviceConnection != null)
						serviceConnection.pauseTask(id);
				}
			});
	}
    
    public static void resumeDownload(final Context context, final String id) {
    	ThreadPool.execute(new Runnable() {
		
				@Override
				public void run() {
					bindDownloadService(context);
					if (id != null && serviceConnection != null)
						serviceConnection.resumeTask(id);
				}
			});
	}
    
    public static void deleteDownload(final Context context, final String id) {
    	ThreadPool.execute(new Runnable() {
		
				@Override
				public void run() {
					bindDownloadService(context);
					if (id != null && serviceConnection != null)
						serviceConnection.deleteTask(id);
				}
			});
	}
    
    public static void installDownload(final Context context, final String id) {
    	ThreadPool.execute(new Runnable() {
			
			@Override
			public void run() {
				bindDownloadService(context);
				if (id != null && serviceConnection != null) {
					// The task info is read before installTask and is passed to
					// DownloadEventHandler with code 2 only when installTask returns true.
					BaseDownloadInfo info = getDownloadInfo(context, id);
					boolean ret = serviceConnection.installTask(id);
					if (ret) {
						DownloadEventHandler.handle(context, info, 2);
					}
				}
			}
		});
	}
    
    /**
     * The pkgName is used as the task id; the result is null when it is null or when no connection
     * exists.
     */
    public static BaseDownloadInfo getDownloadInfo(final Context context, String pkgName) {
    	bindDownloadService(context);
    	if (pkgName != null && serviceConnection != null)
    		return serviceConnection.getTaskInfo(pkgName);
    	return null;
    }
    
}
