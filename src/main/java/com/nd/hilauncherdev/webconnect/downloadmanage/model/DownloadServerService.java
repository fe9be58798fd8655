/*
 * Runs theme downloads in this process with one thread per task, resuming into a ".temp" file and
 * renaming it when complete. The static task methods share the workers map, guarded by its own
 * monitor, with ThemeDataManager's records. Every state change is broadcast through
 * DownloadEventHandler using the application context captured by attach. Binding runs attach,
 * which must happen before tasks are added so that broadcasts have a context and saved records are
 * loaded.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.nd.hilauncherdev.download.DownloadEventHandler;
import com.nd.hilauncherdev.shop.api6.ThemeShopUtil;
import com.nd.hilauncherdev.util.DownloadedFileChecker;
import com.nd.hilauncherdev.util.ThemeDataManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载服务: 每个任务一个线程, 断点续传到"文件路径.temp", 完成后改名; 任务记录由ThemeDataManager保存.
 * 任务在本进程内管理, 绑定服务只为下载期间保住进程.
 */
public class DownloadServerService extends Service {

    /** 进度广播的最短间隔 */
    private static final long PROGRESS_INTERVAL_MS = 500;

    /**
     * Set once from the first context attached; before that it is null and DownloadEventHandler
     * drops events.
     */
    private static Context appContext;

    /**
     * Running workers by identification. A present key means a thread is downloading or about to,
     * which blocks duplicate starts; every access happens inside synchronized (workers).
     */
    private static final Map<String, Worker> workers = new HashMap<String, Worker>();

    @Override
    public IBinder onBind(Intent intent) {
        attach(this);
        // A plain Binder with no methods; callers use the static methods directly.
        return new Binder();
    }

    /**
     * Synchronized on the class, which is a separate lock from workers; initialize reads the
     * record file only the first time.
     */
    static synchronized void attach(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        ThemeDataManager.initialize();
    }

    /**
     * 添加任务: 正在下载的不重复添加, 已完成且文件存在的不再下载, 其余(重新)开始, 已有的临时文件续传
     */
    static void addTask(BaseDownloadInfo info) {
        synchronized (workers) {
            BaseDownloadInfo old = ThemeDataManager.get(info.getIdentification());
            if (workers.containsKey(info.getIdentification())) {
                return;
            }
            // Finished with the file present means there is nothing to do; finished but with the
            // file missing falls through and downloads again.
            if (old != null && old.getState() == BaseDownloadInfo.STATE_FINISHED && DownloadedFileChecker.exists(old.getFilePath())) {
                return;
            }
            if (old != null) {
                // Carries the old percentage into the new record so the display does not drop to 0
                // while the temp file resumes; put then replaces the old record.
                info.progress = old.progress;
            }
            ThemeDataManager.put(info);
            start(info);
        }
    }

    static void pauseTask(String id) {
        synchronized (workers) {
            // Removing the worker first lets resumeTask start a fresh one at once; the old thread
            // sees cancelled and stops after its current read.
            Worker worker = workers.remove(id);
            BaseDownloadInfo info = ThemeDataManager.get(id);
            if (worker != null) {
                worker.cancelled = true;
            }
            // A finished task keeps its state; any other state, including failed or waiting,
            // becomes paused and is saved.
            if (info != null && info.getState() != BaseDownloadInfo.STATE_FINISHED) {
                info.setState(BaseDownloadInfo.STATE_PAUSE);
                ThemeDataManager.save();
                DownloadEventHandler.handle(appContext, info, BaseDownloadInfo.STATE_PAUSE);
            }
        }
    }

    static void resumeTask(String id) {
        synchronized (workers) {
            BaseDownloadInfo info = ThemeDataManager.get(id);
            // Paused and failed tasks restart with the same info object, so their progress and
            // temp file carry over.
            if (info != null && info.getState() != BaseDownloadInfo.STATE_FINISHED && !workers.containsKey(id)) {
                start(info);
            }
        }
    }

    /**
     * 删除任务及其文件(含临时文件)
     */
    static void deleteTask(String id) {
        synchronized (workers) {
            // Cancels the worker, removes and saves the record, then deletes both the final file
            // and the temp file.
            Worker worker = workers.remove(id);
            if (worker != null) {
                worker.cancelled = true;
            }
            BaseDownloadInfo info = ThemeDataManager.remove(id);
            if (info != null) {
                DownloadedFileChecker.deleteFile(info.getFilePath());
                DownloadedFileChecker.deleteFile(info.getFilePath() + ".temp");
                // Reset so the cancel broadcast reports 0.
                info.progress = 0;
                DownloadEventHandler.handle(appContext, info, BaseDownloadInfo.STATE_CANCEL);
            }
        }
    }

    /**
     * 应用已下载完成的主题
     */
    static boolean installTask(String id) {
        // Returns false unless the record is finished and its file exists; only then is the path
        // handed to ThemeShopUtil.installTheme.
        BaseDownloadInfo info = ThemeDataManager.get(id);
        if (info == null || info.getState() != BaseDownloadInfo.STATE_FINISHED || !DownloadedFileChecker.exists(info.getFilePath())) {
            return false;
        }
        ThemeShopUtil.installTheme(appContext, info.getFilePath(), id);
        return true;
    }

    private static void start(BaseDownloadInfo info) {
        // Callers hold the workers lock. The worker is registered before its thread starts, so a
        // concurrent addTask already sees it.
        info.setState(BaseDownloadInfo.STATE_WAITING);
        Worker worker = new Worker(info);
        workers.put(info.getIdentification(), worker);
        DownloadEventHandler.handle(appContext, info, BaseDownloadInfo.STATE_WAITING);
        worker.start();
    }

    private static class Worker extends Thread {

        private final BaseDownloadInfo info;

        /**
         * Set by pause or delete under the workers lock; the thread checks it between reads and
         * again under the lock before finishing.
         */
        volatile boolean cancelled = false;

        Worker(BaseDownloadInfo info) {
            super("theme-download-" + info.getIdentification());
            this.info = info;
        }

        @Override
        public void run() {
            File file = new File(info.getFilePath());
            File temp = new File(info.getFilePath() + ".temp");
            HttpURLConnection conn = null;
            try {
                file.getParentFile().mkdirs();
                // Bytes already in the temp file; 0 when the file does not exist, because
                // File.length returns 0 then.
                long done = temp.length();
                conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (done > 0) {
                    // Asks only for the rest of the file: 1000000 bytes done sends
                    // "bytes=1000000-".
                    conn.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int status = conn.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    // 200 means the server ignored the range and is sending the whole file, so
                    // writing restarts at 0. 206 keeps the offset, and any other status is a
                    // failure.
                    done = 0;
                } else if (status != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + status + " " + info.getDownloadUrl());
                }
                int length = conn.getContentLength();
                // On 206, Content-Length counts only the remaining bytes, so the offset is added:
                // 1000000 done plus 4000000 sent gives 5000000. total is -1 when the length is
                // unknown.
                long total = length >= 0 ? done + length : -1;

                RandomAccessFile out = new RandomAccessFile(temp, "rw");
                // Truncates to done, which drops stale bytes after a restart on 200.
                out.setLength(done);
                out.seek(done);
                InputStream in = conn.getInputStream();
                // Skips the downloading broadcast when a pause arrived during the connection.
                if (!cancelled) {
                    info.setState(BaseDownloadInfo.STATE_DOWNLOADING);
                    DownloadEventHandler.handle(appContext, info, BaseDownloadInfo.STATE_DOWNLOADING);
                }
                byte[] buffer = new byte[8192];
                long lastNotify = System.currentTimeMillis();
                int n;
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // 100只在完成后出现
                    info.progress = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    long now = System.currentTimeMillis();
                    // Limits progress broadcasts to one per 500 ms.
                    if (now - lastNotify >= PROGRESS_INTERVAL_MS) {
                        lastNotify = now;
                        DownloadEventHandler.handle(appContext, info, BaseDownloadInfo.STATE_DOWNLOADING);
                    }
                }
                out.close();
                in.close();
                // Paused or deleted: pause or delete has already set the state, and after a pause
                // the temp file stays for a later resume.
                if (cancelled) {
                    return;
                }
                // A stream that ends early, such as 4900000 of 5000000 bytes, counts as a failure
                // and keeps the temp file for resuming.
                if (total > 0 && done != total) {
                    throw new IOException("incomplete download " + done + "/" + total);
                }
                // Holding the lock stops a pause or delete from interleaving with the finish; a
                // cancel that arrived after the loop still wins.
                synchronized (workers) {
                    if (cancelled) {
                        return;
                    }
                    // Removes any older file at the target so that renameTo does not fail on an
                    // existing file.
                    file.delete();
                    if (!temp.renameTo(file)) {
                        throw new IOException("cannot rename " + temp);
                    }
                    info.progress = 100;
                    info.setState(BaseDownloadInfo.STATE_FINISHED);
                    workers.remove(info.getIdentification());
                    ThemeDataManager.save();
                    DownloadEventHandler.handle(appContext, info, BaseDownloadInfo.STATE_FINISHED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                synchronized (workers) {
                    // A cancelled worker stops silently, because pause or delete has already set
                    // the state and removed it from the map.
                    if (!cancelled) {
                        workers.remove(info.getIdentification());
                        info.setState(BaseDownloadInfo.STATE_FAILED);
                        ThemeDataManager.save();
                        DownloadEventHandler.handle(appContext, info, BaseDownloadInfo.STATE_FAILED);
                    }
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
