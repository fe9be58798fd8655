/*
 * Models a download that is in progress (state code 0) for one BaseDownloadInfo. cancel stops the
 * download and its worker, then moves the info to its cancel state. deleteFiles cancels the
 * worker, then removes the stored record, the notification and the ".temp" file beside the target
 * path. Both methods act on the context and info given to the constructor. canStart always returns
 * true, and the remaining callbacks do nothing.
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
 * 下载状态：正在下载
 */
public class DownloadStateDownloading implements IDownloadState {
	
	private static final long serialVersionUID = 1L;
	
	private final int state = 0;
	
	/**
	 * Both references are transient, so Java serialization skips them and a deserialized instance
	 * holds null in both.
	 */
	private transient Context context;
	private transient BaseDownloadInfo downloadInfo;
	
	public DownloadStateDownloading(Context context, BaseDownloadInfo downloadInfo) {
		this.context = context;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void cancel() {
		// The download and its worker are stopped and the worker reference cleared before
		// setState, so the info no longer points to a worker when the cancel state takes over.
		downloadInfo.stopDownload(context);
		if(downloadInfo.downloadWorker != null){
			downloadInfo.downloadWorker.stop();
			downloadInfo.downloadWorker = null;
		}
		
		downloadInfo.setState(downloadInfo.getCancelState());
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
			// This worker cancel sits outside the try, and the reference is kept rather than
			// nulled as in cancel.
			downloadInfo.downloadWorker.cancel();
		}
		try {
			DownloadRecords.delete(context, downloadInfo);

			// The notification id is the absolute value of the key's hash, so a hash of -42 gives
			// id 42 and the same key always maps to the same id.
			DownloadNotifications.cancel(context, Math.abs(downloadInfo.getNotificationKey().hashCode()));
			
			// Only the ".temp" file beside the target path is removed here; the plain target path
			// is left untouched.
			File file = new File(downloadInfo.getFilePath() + ".temp");
			if(file.exists())
				file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
