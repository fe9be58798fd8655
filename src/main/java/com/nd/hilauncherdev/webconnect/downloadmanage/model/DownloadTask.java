/*
 * Turns the worker's download callbacks into broadcasts, notifications and listener calls,
 * checking DownloadTaskManager's cached info before reporting begin and progress. Every end
 * callback (state change, failure, completion) removes the task from the manager and then starts
 * the next waiting task, so one finished download pulls in the next. Completion first stores the
 * info as progress 100 through DownloadInfoUpdater and ends by handing the file to its file type's
 * state helper. All notifications for a task share one id taken from its identification, so each
 * new one replaces the last.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.http.DownloadWorker;
import com.nd.hilauncherdev.util.DownloadedFileChecker;
import com.nd.hilauncherdev.webconnect.downloadmanage.common.DownloadBroadcastKeys;
import com.nd.hilauncherdev.webconnect.downloadmanage.common.DownloadSizeFormatter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.helper.IDownloadStateHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.NotificationHelper;

public class DownloadTask extends DownloadWorker {

	/**
	 * Optional; every forwarding site checks it for null and calls it after the task's own
	 * broadcast and queue work.
	 */
	private DownloadCallback listener;

	private int notificationId = 0;

	public DownloadTask(Context context, String identification, String path, String filePath, String desc) {
		super(context, identification, path, filePath, desc);
		// Same identification gives the same id, so the begin, progress, completed and failed
		// notifications overwrite one another.
		notificationId = Math.abs(identification.hashCode());
	}
	
	public DownloadTask(Context context, BaseDownloadInfo downloadInfo) {
		// Links info and worker both ways; without this downloadInfo stays null, and then no
		// notifications are shown and completion stores nothing.
		this(context, downloadInfo.getDownloadId(), downloadInfo.getDownloadPath(), downloadInfo.getSavePath(), downloadInfo.getDescription());
		downloadInfo.downloadWorker = this;
		this.downloadInfo = downloadInfo;
	}

	@Override
	protected void onDownloadStateChanged(String identification, String path, int state, long total, long copyedSize) {
		//检测缓存数据是否存在，如果不存在且是完成状态，则认为下载已经完成了
		BaseDownloadInfo mDownloadInfo = DownloadTaskManager.getDownloadInfo(identification);
		// Cached info already gone while the state is 2: broadcast state 2 with sizes -1 so no
		// size extras are added, start the next task and return without touching the listener.
		if (mDownloadInfo == null && state == 2) {
			sendStateBroadcast(identification, -1, -1, 0, 2);
			startNextDownload();
			return;
		}

		// State 1 saves the cached info and broadcasts its stored progress rather than a worker
		// value.
		if (state == 1) {
			DownloadInfoUpdater.updateDownloadInfo(context, mDownloadInfo);
			sendStateBroadcast(identification, copyedSize, total, mDownloadInfo.progress, 1);

		} else if (state == 2) {
			sendStateBroadcast(identification, -1, -1, 0, 2);
		}
		
		// Reached for every state, including ones other than 1 and 2, which send no broadcast
		// here.
		DownloadTaskManager.removeTask(identification);
		startNextDownload();
		
		if (listener != null) {
			listener.onStateChanged(identification, path, state);
		}
		
	}

	@Override
	protected void onDownloadProgress(String identification, String path, long total, long copyedSize, int progress) {
		// Updates for a task the manager no longer holds are dropped entirely, listener included.
		boolean isExist = DownloadTaskManager.getDownloadInfo(identification) != null;
		if (isExist) {
			notifyProgress(identification, copyedSize, total, progress, 0);
			if (listener != null) {
				listener.onProgress(identification, path, progress);
			}
		}
	}

	@Override
	protected void onDownloadBegin(String identification, String path, long copyedSize, int progress) {
		boolean isExist = DownloadTaskManager.getDownloadInfo(identification) != null;
		if (isExist) {
			// Passes total 0, so the begin broadcast never carries a total size extra.
			notifyBegin(identification, copyedSize, 0, progress, 0);
			if (listener != null) {
				listener.onBegin(identification, path, progress);
			}
		}
	}

	@Override
	protected void onDownloadFailed(String identification, String path) {
		DownloadTaskManager.removeTask(identification);
		notifyFailed();
		startNextDownload();
		if (listener != null) {
			listener.onFailed(identification, path);
		}
	}

	@Override
	protected void onDownloadCompleted(String identification, String path, String filePath, long copyedSize) {
		// 下载完成

		if(downloadInfo != null){
			// Marks the record finished before saving: progress 100 and downloaded size equal to
			// total, then updates the stored row if present or adds a new one.
			downloadInfo.progress = 100;
			downloadInfo.downloadSize = downloadInfo.totalSize;
			if(DownloadInfoUpdater.isDownloadInfoExist(context, downloadInfo)){
				DownloadInfoUpdater.updateDownloadInfo(context, downloadInfo);
			}else{
				DownloadInfoUpdater.addDownloadInfo(context, downloadInfo);
			}
		}
			
		DownloadTaskManager.removeTask(identification);
		startNextDownload();
		notifyCompleted(identification, copyedSize, filePath);
		if (listener != null) {
			listener.onCompleted(identification, path, filePath);
		}
			
		// The state helper runs last, after the broadcast and listener, and only when the file
		// type supplies one.
		if(downloadInfo != null){
			IDownloadStateHelper helper = downloadInfo.getFileType().getStateHelper();
			if(helper != null)
				helper.onDownloadCompleted(context, downloadInfo, filePath);
		}
		
	}
	
	/**
	 * Starts at most one waiting download per call, using this task's context; a null from the
	 * queue is ignored.
	 */
	private void startNextDownload() {
		if (DownloadTaskManager.hasWaitingTask()) {
			BaseDownloadInfo info = DownloadTaskManager.nextWaitingTask();
			if (info != null) {
				info.startDownload(context);
			}
		}
	}
	
	private Intent createShowIntent() {
		return new Intent("com.example.themeshopdemo.downloadmanager.SHOW");
	}

	private void notifyProgress(String identification, long copyedSize, long total, int progress, int status) {
		// 发送下载广播
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, createShowIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
		// Notifications need a linked info whose file type is set and not FILE_NONE; the broadcast
		// below goes out either way.
		if((downloadInfo != null && downloadInfo.getFileType() != null && downloadInfo.getFileType() != BaseDownloadInfo.FileType.FILE_NONE)){
			NotificationHelper.showDownloading(context, notificationId, "", null, contentIntent, progress);
		}

		sendStateBroadcast(identification, copyedSize, total, progress, status);

	}

	private void notifyBegin(String identification, long copyedSize, long total, int progress, int status) {
		// 发送下载广播
		String logoName = title;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, createShowIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
		if((downloadInfo != null && downloadInfo.getFileType() != null && downloadInfo.getFileType() != BaseDownloadInfo.FileType.FILE_NONE)){
			NotificationHelper.showBeginDownload(context, notificationId, logoName, null, contentIntent, progress);
		}

		sendStateBroadcast(identification, copyedSize, total, progress, status);

	}

	private void notifyCompleted(String identification, long copyedSize, String filePath) {
		String logoName = title;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,createShowIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

		if((downloadInfo != null && downloadInfo.getFileType() != null && downloadInfo.getFileType() != BaseDownloadInfo.FileType.FILE_NONE)){
			NotificationHelper.showCompleted(context, notificationId, logoName, null, contentIntent);
	
		}

		// Completion broadcast uses total 0, so no total extra, with progress 100 and status 3.
		sendStateBroadcast(identification, copyedSize, 0, 100, 3);
	}

	private void notifyFailed() {

		String logoName = title;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,createShowIntent(), 0);

		if((downloadInfo != null && downloadInfo.getFileType() != null && downloadInfo.getFileType() != BaseDownloadInfo.FileType.FILE_NONE)){
			NotificationHelper.showFailed(context, notificationId, logoName, contentIntent);
		}

		// Status 7 with sizes 0; since 0 is not -1, a formatted zero download size is still
		// attached.
		if(downloadInfo != null)
			sendStateBroadcast(downloadInfo.getIdentification(), 0, 0, 0, 7);

	}

	/**
	 * copyedSize -1 drops the download size extra and total 0 or below drops the total extra:
	 * copyedSize 1024 with total 0 sends only the download size.
	 */
	private void sendStateBroadcast(String taskId, long copyedSize, long total, int progress, int status) {
		Intent intent = new Intent(DownloadBroadcastKeys.ACTION_DOWNLOAD_STATE);
		intent.putExtra(DownloadBroadcastKeys.EXTRA_IDENTIFICATION, taskId);
		intent.putExtra(DownloadBroadcastKeys.EXTRA_DOWNLOAD_URL, downloadUrl);
		intent.putExtra(DownloadBroadcastKeys.EXTRA_PROGRESS, progress);
		intent.putExtra(DownloadBroadcastKeys.EXTRA_STATE, status);

		if (copyedSize != -1) {
			intent.putExtra(DownloadBroadcastKeys.EXTRA_DOWNLOAD_SIZE, DownloadSizeFormatter.formatSize(context, copyedSize));
		}

		if (total > 0) {
			// Total goes through DownloadedFileChecker.formatSize, not the DownloadSizeFormatter
			// used for the downloaded size.
			intent.putExtra(DownloadBroadcastKeys.EXTRA_TOTAL_SIZE, DownloadedFileChecker.formatSize(total));
		}

		context.sendBroadcast(intent);
	}
	
	/**
	 * Declared final, so no subclass can skip the manager removal before release.
	 */
	@Override
	public final void release() {
		// Removes the task from the manager before the worker releases when downloadInfo is set.
		if (downloadInfo != null)
			DownloadTaskManager.removeTask(downloadInfo.getIdentification());
		super.release();
	}
}
