/*
 * Models a paused download (state code 1). resume is the one transition out: it restarts the
 * download and switches the info to its resume state. deleteFiles removes the record, the
 * notification and the ".temp" file without touching any worker. canStart always returns true.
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
 * 下载状态：下载暂停
 */
public class DownloadStatePause implements IDownloadState {
	
	private static final long serialVersionUID = 1L;
	
	private final int state = 1;
	
	private transient Context context;
	private transient BaseDownloadInfo downloadInfo;
	
	public DownloadStatePause(Context context, BaseDownloadInfo downloadInfo) {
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
		// The old worker reference is dropped first, so startDownload runs with no worker set on
		// the info.
		downloadInfo.downloadWorker = null;
		downloadInfo.startDownload(context);
		// The state is switched only after startDownload returns, so an exception there leaves the
		// info paused.
		downloadInfo.setState(downloadInfo.getResumeState());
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
			// No worker is cancelled here, unlike the downloading and installing states. The order
			// is record, then notification, then the ".temp" file, all inside one catch.
			DownloadRecords.delete(context, downloadInfo);

			DownloadNotifications.cancel(context, Math.abs(downloadInfo.getNotificationKey().hashCode()));
			
			File file = new File(downloadInfo.getFilePath() + ".temp");
			if(file.exists())
				file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
