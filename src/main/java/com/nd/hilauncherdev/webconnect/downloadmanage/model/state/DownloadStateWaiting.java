/*
 * Models a download queued to start (state code 4). cancel stops the download and its worker,
 * takes the item out of DownloadQueue by its queue key, switches to the cancel state and shows a
 * DownloadNotifier update. deleteFiles removes the record, the queue entry and the notification,
 * but deletes no file.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;

import com.nd.hilauncherdev.http.DownloadNotifier;
import com.nd.hilauncherdev.webconnect.downloadmanage.holder.DownloadViewHolders;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadQueue;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadRecords;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.OnMultiClickStartTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.DownloadNotifications;

/**
 * 下载状态：等待下载
 */
public class DownloadStateWaiting implements IDownloadState {
	
	private static final long serialVersionUID = 1L;
	
	private final int state = 4;
	
	private transient Context context;
	private transient BaseDownloadInfo downloadInfo;
	
	public DownloadStateWaiting(Context context, BaseDownloadInfo downloadInfo) {
		this.context = context;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void cancel() {
		// This uses the same stop order as the downloading state: stop the download, then stop and
		// clear the worker.
		downloadInfo.stopDownload(context);
		if(downloadInfo.downloadWorker != null){
			downloadInfo.downloadWorker.stop();
			downloadInfo.downloadWorker = null;			
		}

		// The queue entry is removed before the state changes, so a cancelled item is already out
		// of the queue when its cancel state is set.
		DownloadQueue.remove(downloadInfo.getQueueKey());
		downloadInfo.setState(downloadInfo.getCancelState());
		// The notifier runs after setState, so it receives the info already in its cancel state.
		// The meaning of the final argument is set inside DownloadNotifier.
		DownloadNotifier.show(context, downloadInfo, 1);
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
		// Unlike the other states, nothing here is wrapped in a try, so an exception from any step
		// reaches the caller and skips the steps after it.
		DownloadRecords.delete(context, downloadInfo);

		DownloadQueue.remove(downloadInfo.getQueueKey());
		
		DownloadNotifications.cancel(context, Math.abs(downloadInfo.getNotificationKey().hashCode()));
	}

}
