/*
 * Models a finished download (state code 3). cancel, resume and the event callbacks do nothing,
 * and canStart always reports true. deleteFiles is the only method with effects: it removes the
 * stored record, cancels the notification and deletes the completed file.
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
 * 下载状态：下载完成
 */
public class DownloadStateFinished implements IDownloadState {
	
	private static final long serialVersionUID = 1L;
	
	private final int state = 3;
	
	/**
	 * Transient, so skipped by Java serialization and null in a deserialized instance.
	 */
	private transient Context context;
	private transient BaseDownloadInfo downloadInfo;
	
	public DownloadStateFinished(Context context, BaseDownloadInfo downloadInfo) {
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
			DownloadRecords.delete(context, downloadInfo);

			// Uses the same id scheme as the other states, the absolute value of the key's hash;
			// for example, hash -7 becomes id 7.
			DownloadNotifications.cancel(context, Math.abs(downloadInfo.getNotificationKey().hashCode()));
			
			// Unlike the downloading and paused states, this deletes the plain target path, not a
			// ".temp" file. Any exception in these three steps is caught and printed, so a failing
			// record delete also skips the later two steps.
			File file = new File(downloadInfo.getFilePath());
			if(file.exists())
				file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
