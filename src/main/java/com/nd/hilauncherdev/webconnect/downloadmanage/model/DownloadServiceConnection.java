/*
 * Connects to the in-process DownloadServerService and passes download task commands to it. The
 * constructor attaches the service and binds it. When the binding connects, connected becomes true
 * and the callback, if one is set, gets true. Task commands call DownloadServerService's static
 * methods directly and never check connected. Task lookups read ThemeDataManager instead of the
 * service. release clears the callback and ends the binding made in the constructor.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.nd.hilauncherdev.util.ThemeDataManager;

import java.util.Map;

/**
 * 下载服务连接: 创建时绑定DownloadServerService, 连上后回调onResult(true).
 * 任务操作直接交给本进程中的下载服务, 不必等待连接.
 */
public class DownloadServiceConnection implements ServiceConnection {

    private final Context context;

    /**
     * Volatile because the connection callbacks write it and isConnected may read it from any
     * thread.
     */
    private volatile boolean connected = false;

    private DownloadCallback<Boolean> callback;

    public DownloadServiceConnection(Context context) {
        // The application context keeps the binding from holding on to an activity that is
        // destroyed while the binding is still alive.
        this.context = context.getApplicationContext();
        DownloadServerService.attach(this.context);
        this.context.bindService(new Intent(this.context, DownloadServerService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        connected = true;
        // A callback that is set after the service has connected is not called for that
        // connection.
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connected = false;
    }

    public void setCallback(DownloadCallback<Boolean> callback) {
        this.callback = callback;
    }

    public boolean isConnected() {
        return connected;
    }

    public void addTask(BaseDownloadInfo info) {
        DownloadServerService.addTask(info);
    }

    public void pauseTask(String id) {
        DownloadServerService.pauseTask(id);
    }

    public void resumeTask(String id) {
        DownloadServerService.resumeTask(id);
    }

    public void deleteTask(String id) {
        DownloadServerService.deleteTask(id);
    }

    public boolean installTask(String id) {
        return DownloadServerService.installTask(id);
    }

    public BaseDownloadInfo getTaskInfo(String id) {
        return ThemeDataManager.get(id);
    }

    /**
     * 全部任务(副本), 以任务id为键
     */
    public Map<String, BaseDownloadInfo> getTasks() {
        return ThemeDataManager.getAll();
    }

    public void release() {
        callback = null;
        connected = false;
        context.unbindService(this);
    }
}
