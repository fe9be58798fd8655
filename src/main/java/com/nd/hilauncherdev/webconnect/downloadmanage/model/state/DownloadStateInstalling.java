/*
 * Models a download that is being installed (state code 10000). cancel, resume and the callbacks
 * do nothing, and canStart always returns true. deleteFiles first cancels any attached worker,
 * then removes the record and the notification and deletes the ".temp" file beside the target
 * path.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.holder.DownloadViewHolders;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRecords;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.OnMultiClickStartTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.DownloadNotifications;

import java.io.File;

/**
 * 下载状态：正在安装
 */
public class DownloadStateInstalling implements IDownloadState {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * This is the value getState returns. It differs from the codes 0, 1, 3, 4 and 5 used by the
	 * other states in this package.
	 */
	private final int state = 10000;
	
	private transient Context context;
	private transient BaseDownloadInfo downloadInfo;
	
	public DownloadStateInstalling(Context context, BaseDownloadInfo downloadInfo) {
		this.context = context;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void cancel() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onProgress() {
		
	}

	@Override
	public void onRetry() {
		
	}

	@Override
	public boolean canStart(Context context, DownloadViewHolders.ItemHolder viewHolder, OnMultiClickStartTask onMultiClickStartTask) {
		return true;
	}

	@Override
	public void onAttach(Context context, DownloadViewHolders.ItemHolder viewHolder) {
		
	}

	@Override
	public void deleteFiles() {
		//取消任务
		if(downloadInfo.downloadWorker != null){
			// The worker cancel is outside the try, so an exception here ends the method before
			// the record, notification or file is touched.
			downloadInfo.downloadWorker.cancel();
		}
		
		try {
			DownloadRecords.delete(context, downloadInfo);

			DownloadNotifications.cancel(context, Math.abs(downloadInfo.getNotificationKey().hashCode()));
			
			// Only the ".temp" sibling of the target path is deleted, and only if it exists.
			File file = new File(downloadInfo.getFilePath() + ".temp");
			if(file.exists())
				file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
