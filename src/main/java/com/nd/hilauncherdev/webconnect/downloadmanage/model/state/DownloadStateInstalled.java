/*
 * Models an installed download (state code 5). Apart from getState, and canStart, which always
 * returns true, deleteFiles is the only method that does anything: it removes the stored record,
 * cancels the notification and deletes the file at the target path.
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
 * 下载状态：已安装
 */
public class DownloadStateInstalled implements IDownloadState {
	
	private static final long serialVersionUID = 1L;
	
	private final int state = 5;
	
	private transient Context context;
	/**
	 * Transient, so Java serialization skips both references and they are null after
	 * deserialization.
	 */
	private transient BaseDownloadInfo downloadInfo;
	
	public DownloadStateInstalled(Context context, BaseDownloadInfo downloadInfo) {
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
		try {
			// The three steps run in order inside one try, so an exception from the record delete
			// skips the notification and file steps and is only printed.
			DownloadRecords.delete(context, downloadInfo);

			DownloadNotifications.cancel(context, Math.abs(downloadInfo.getNotificationKey().hashCode()));
			
			// The full path from getFilePath is deleted with no ".temp" suffix, and only when it
			// exists.
			File file = new File(downloadInfo.getFilePath());
			if(file.exists())
				file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
