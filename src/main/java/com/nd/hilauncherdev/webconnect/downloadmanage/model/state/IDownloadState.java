/*
 * Defines the behaviour that changes with a download's state. Each state object reports its code,
 * reacts to cancel and resume, decides canStart, receives start, progress and retry events, and
 * removes its own task data in deleteFiles.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.state;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.holder.DownloadViewHolders;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.OnMultiClickStartTask;

import java.io.Serializable;

/**
 * 
 * 下载不同状态转换
 * 
 */
public interface IDownloadState extends Serializable {

	/**
	 * Returns the numeric state code. The states in this package use 0, 1, 3, 4, 5 and 10000.
	 */
	public int getState();

	/**
	 * 取消下载
	 */
	public void cancel();

	/**
	* 下载暂停状态下才能继续下载
	 */
	public void resume();

	/**
	 * 判断是否能开始下载
	 */
	public boolean canStart(Context context, DownloadViewHolders.ItemHolder viewHolder, OnMultiClickStartTask onMultiClickStartTask);

	/**
	 * Receives the context and a list item's view holder to attach this state to.
	 */
	public void onAttach(Context context, DownloadViewHolders.ItemHolder viewHolder);

	/**
	 * 开始下载
	 */
	public void onStart();
	
	/**
	 * 下载进度更新
	 */
	public void onProgress();
	
	/**
	 * 重新开始下载
	 */
	public void onRetry();
	
	/**
	 * 删除下载任务及其文件
	 */
	public void deleteFiles();
}
