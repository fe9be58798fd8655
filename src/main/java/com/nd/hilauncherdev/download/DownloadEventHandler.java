/*
 * Turns a download state change into a broadcast carrying the task's identification, URL, current
 * progress and the given state, for any receiver registered on that action.
 */
package com.nd.hilauncherdev.download;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.webconnect.downloadmanage.common.DownloadBroadcastKeys;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

/**
 * 下载事件通知: 以下载状态广播告知各页面
 */
public class DownloadEventHandler {

    public static void handle(Context context, BaseDownloadInfo info, int state) {
        // Returns silently on a null context, which happens when DownloadServerService sends
        // events before attach has set its context.
        if (context == null || info == null) {
            return;
        }
        Intent intent = new Intent(DownloadBroadcastKeys.ACTION_DOWNLOAD_STATE);
        intent.putExtra(DownloadBroadcastKeys.EXTRA_IDENTIFICATION, info.getIdentification());
        intent.putExtra(DownloadBroadcastKeys.EXTRA_DOWNLOAD_URL, info.getDownloadUrl());
        // Progress is read from info at send time rather than passed in separately.
        intent.putExtra(DownloadBroadcastKeys.EXTRA_PROGRESS, info.progress);
        intent.putExtra(DownloadBroadcastKeys.EXTRA_STATE, state);
        context.sendBroadcast(intent);
    }
}
