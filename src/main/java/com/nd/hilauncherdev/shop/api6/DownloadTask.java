/*
 * Runs a background download of an APK from one URL into a fixed folder on external storage, then
 * installs it if it is a valid package. If a partial ".temp" file is already there, the download
 * resumes from the end of that file using a Range header. For ".aspx" or ".ashx" URLs, a request
 * that does not follow redirects first reads the Location header to get the real URL and file
 * name. Progress appears in a single notification that is updated at most once a second. Two
 * static flags are shared by every task: silent turns off notifications and installing, and
 * downloading blocks a second start and can stop the read loop.
 */
package com.nd.hilauncherdev.shop.api6;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.nd.hilauncherdev.util.DownloadedFileChecker;
import com.nd.hilauncherdev.util.StringUtils;
import com.nd.hilauncherdev.hitheme.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 下载任务
 *
 */
public class DownloadTask extends Thread {
    private static final String TAG = DownloadTask.class.getSimpleName();

    /**
     * Static, so it is shared by every task. startThemeDownload sets it before each start, which
     * also changes a download already running. It turns off notifications and installing, but the
     * "开始下载" Toast is still shown.
     */
    public static boolean silent = false;

    /**
     * Set true when run begins and false in the finally block. startThemeDownload reads it to
     * avoid starting a second task. Clearing it during a download makes the loop close the file
     * and stop, which leaves the .temp file in place to resume later.
     */
    public static boolean downloading = false;

    private Context context;

    private String url = "";

    /**
     * Worked out once, when the class loads, from the external storage root at that moment.
     */
    private static final String downloadDir = Environment.getExternalStorageDirectory()
        + "/PandaHome2ThemeLib/Packages";

    private String filePath = "";

    private Handler handler = null;

    public DownloadTask(Context ctx, String url) {
        this.context = ctx;
        this.url = url;
        // The Handler is tied to the Looper of the thread that builds the task, so the Toast
        // posted from run appears on that thread and not on this worker thread.
        handler = new Handler();
    }

    @Override
    public void run() {
        super.run();
        downloading = true;

        if (StringUtils.isEmpty(this.url)) {
            return;
        }
        String fileName = getFileName(this.url);
        if (fileName != null) {
            filePath = downloadDir + "/" + fileName;
        }
        int percent = 0;

        // 拿到此apk的实际下载地址
        if (url.contains(".aspx") || url.contains(".ashx")) {
            try {
                // 参数
                HttpParams params = new BasicHttpParams();
                // 超时设置
                HttpConnectionParams.setConnectionTimeout(params, 10000);
                HttpConnectionParams.setSoTimeout(params, 10000);
                // 设置套接字缓冲区大小
                HttpConnectionParams.setSocketBufferSize(params, 8192);
                // 禁止重定向
                HttpClientParams.setRedirecting(params, false);
                // 实例化 HttpClient
                HttpClient client = new DefaultHttpClient(params);
                // 实例化 HTTPGet 对象
                // 处理: 含空格的网址
                this.url = this.url.replaceAll(" ", "%20");
                HttpGet get = new HttpGet(this.url);
                // 拿到所跳转的网址
                HttpResponse response = client.execute(get);
                Header firstHeader = response.getFirstHeader("Location");
                if (firstHeader != null) {
                    // The file name is taken again from the redirect target. Everything after the
                    // last '/' is kept, query string included, so ".../b.apk?x=1" gives
                    // "b.apk?x=1".
                    this.url = firstHeader.getValue();

                    String fileName2 = getFileName(this.url);
                    if (fileName2 != null) {
                        this.filePath = downloadDir + "/" + fileName2;
                    }
                }

                Log.v(TAG, "down load filePath=" + filePath);

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        HttpURLConnection urlConnection = null;
        boolean finished = false;
        String temppath = null;
        try {

            File file = new File(filePath);
            // If a complete and valid APK is already at the final path, it is installed at once
            // and nothing is downloaded.
            if (file.exists() && com.nd.hilauncherdev.util.ApkUtils.isValidApk(context, filePath)) {
                installApk(context, filePath);
                return;
            }
            // A broken or partial file at the final path is removed. The ".temp" file is kept so
            // the download can resume from it.
            deleteFile(filePath);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
                }
            });

            temppath = filePath + ".temp";

            new File(downloadDir).mkdirs();
            // getFileLength creates an empty temp file if none exists, so a new download starts at
            // offset 0.
            long downloadedlen = getFileLength(temppath);
            urlConnection = openConnection2(url);
            // Asks the server for the bytes from the current offset onward. For example, if 3000
            // bytes are already on disk, the request is "bytes=3000-".
            urlConnection.setRequestProperty("RANGE", "bytes=" + downloadedlen + "-");
            urlConnection.connect();

            // Assumes the content length is the number of bytes still to come, so 3000 on disk
            // plus 7000 sent gives 10000. getContentLength returns -1 when the server sends no
            // length.
            long totalLen = downloadedlen + urlConnection.getContentLength();

            RandomAccessFile out = new RandomAccessFile(temppath, "rw");
            // Writes continue after the bytes already saved, so a resumed download adds to the
            // file and does not overwrite it.
            out.seek(downloadedlen);

            InputStream inputstream = urlConnection.getInputStream();

            byte buffer[] = new byte[1024 * 8];
            int offset = 0;
            long lastNotificationTime = 0;
            while (!finished) {
                if (!downloading) {
                    out.close();
                    break;
                }

                // offset is always 0, so each read fills the buffer from its start.
                int bytesRead = inputstream.read(buffer, offset, buffer.length);
                // If the server sent a length, reaching the end of the stream here means the data
                // is incomplete. The exception goes to the catch block, which deletes the temp
                // file.
                if (bytesRead < 0) {
                    out.close();
                    if (urlConnection.getContentLength() >= 0) {
                        throw new IOException("stream ended at " + downloadedlen + "/" + totalLen);
                    }
                    // with no length sent, the end of the stream is the end of the file
                    new File(temppath).renameTo(file);
                    cancelNotification(context, 910000);
                    break;
                }
                if (bytesRead > 0) {
                    out.write(buffer, offset, bytesRead);
                    downloadedlen += bytesRead;

                    // The download is complete only when the byte count matches totalLen exactly.
                    // The temp file is then renamed to the final path.
                    if (downloadedlen == totalLen) {
                        out.close();
                        new File(temppath).renameTo(file);
                        finished = true;
                    }
                }

                // For example, 2500 of 10000 bytes gives 25.
                percent = (int) (100 * downloadedlen / (totalLen));

                // Updates are limited to about one a second, but 100% always gets through so the
                // progress notification is removed when the download finishes.
                if (System.currentTimeMillis() - lastNotificationTime > 1000
                    || percent == 100) {
                    if (percent == 100) {
                        cancelNotification(context, 910000);
                    } else if (percent < 100) {
                        showNotification(
                            context,
                            910000,
                            context.getString(R.string.down_launcher_hit),
                            percent + "%",
                            null, percent);
                    }
                    lastNotificationTime = System.currentTimeMillis();
                }

                Log.d(TAG, "down :" + bytesRead);

            }
        } catch (Exception e) {
            e.printStackTrace();

            // The temp file is deleted, so the next attempt starts again from zero instead of
            // resuming data that may be bad.
            deleteFile(temppath);

            // Uses the same notification id as the progress display, so this error message
            // replaces it and shows the last percent reached.
            showNotification(
                context,
                910000,
                context.getString(R.string.down_launcher_error),
                "下载失败",
                null, percent);

            downloading = false;


        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            downloading = false;
        }

        // Install runs only if the final file exists, which an aborted download never creates, and
        // the launcher package is not installed. A final file that is not a valid APK is deleted.
        if (DownloadedFileChecker.exists(filePath) && !isAppInstalled(context, ThemeApi.LAUNCHER_PACKAGE)) {
            if (!com.nd.hilauncherdev.util.ApkUtils.isValidApk(context, filePath)) {
                DownloadedFileChecker.deleteFile(filePath);
                return;
            } else {
                installApk(context, filePath);
            }
        }
    }

    /**
     * 获取URL中的文件名
     */
    public static String getFileName(String url) {
        // If there is no '/', lastIndexOf gives -1, so index is 0 and the whole URL is returned.
        int index = url.lastIndexOf('/') + 1;
        String fileName = null;
        try {
            fileName = url.substring(index);
        } catch (Exception e) {
            Log.d(TAG, "getFileName error:" + url);
        }
        return fileName;
    }

    /**
     * 获取已下载文件长度
     */
    private long getFileLength(String tempSaveFileName) {
        // Returns the size of the existing temp file as the resume offset. Otherwise it creates an
        // empty file and returns 0. If creating the file fails, the error is logged and 0 is still
        // returned.
        long lSize = 0;
        File temp = DownloadedFileChecker.getFile(tempSaveFileName);

        if (!temp.exists()) {
            try {
                temp.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            lSize = temp.length();
        }

        return lSize;
    }

    /**
     * 打开HTTP连接
     */
    private HttpURLConnection openConnection2(String url) throws Exception {
        // Returns null if the URL cannot be parsed, because the catch leaves httpConn null. The
        // caller's next call then fails and ends up in its error path.
        HttpURLConnection httpConn = null;
        try {
            URL localURL = new URL(url);
            httpConn = (HttpURLConnection) localURL.openConnection();
            // Asks for the body without compression, so the byte counts and content length match
            // what is written to disk.
            httpConn.setRequestProperty("Accept-Encoding", "identity");
            httpConn.setDoInput(true);
            // 连接超时30秒
            httpConn.setConnectTimeout(30000);
            // 读取超时30秒
            httpConn.setReadTimeout(30000);
        } catch (Exception e) {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        return httpConn;
    }

    /**
     * Does nothing if the file is missing, and logs any error instead of throwing it.
     */
    public static void deleteFile(String file) {
        try {
            File f = new File(file);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断应用程序是否安装
     *
     * @return true 表示 已安装；反之；未安装
     */
    public static boolean isAppInstalled(Context ctx, String appId) {
        PackageManager pm = ctx.getPackageManager();
        boolean installed = false;
        try {
            // Throws NameNotFoundException for a package that is not installed, which is turned
            // into false.
            pm.getApplicationInfo(appId, PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void cancelNotification(Context ctx, int notificationId) {
        if (!silent) {
            NotificationManager notificationManager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Builds a custom view with the title, a percent label and a 0–100 progress bar. Because the
     * same id is reused, each call replaces the earlier notification. Failures are logged and the
     * download continues.
     */
    public static void showNotification(Context ctx, int notificationId, String title,
                                        String content, PendingIntent pendingIntent, int percent) {
        if (!silent) {
            // 通知栏提示
            try {
                NotificationManager mNM = (NotificationManager) ctx
                    .getSystemService(Context.NOTIFICATION_SERVICE);
                RemoteViews rviews = new RemoteViews(ctx.getPackageName(),
                    R.layout.bdl_tme_widget_download_notify);
                rviews.setImageViewResource(R.id.widget_image,
                    android.R.drawable.stat_sys_download);
                rviews.setTextViewText(R.id.percent, percent + "%");
                rviews.setTextViewText(R.id.widget_name, title);
                rviews.setProgressBar(R.id.progress, 100, percent, false);
                // The white text colors are applied only on API levels above 10.
                if (Build.VERSION.SDK_INT > 10) {
                    rviews.setTextColor(R.id.percent, ctx.getResources().getColor(R.color.ndtheme_white));
                    rviews.setTextColor(R.id.widget_name, ctx.getResources().getColor(R.color.ndtheme_white));
                }

                Notification n = new Notification();
                n.flags = Notification.FLAG_AUTO_CANCEL;
                n.icon = android.R.drawable.stat_sys_download;
                n.contentView = rviews;

                mNM.notify(notificationId, n);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 安装Apk
     */
    private void installApk(Context context, String apkPath) {
        // 静默，不安装
        if (!silent) {
            try {
                // Uses the field filePath and this.context, not the parameters. Every caller in
                // this file passes that same path.
                com.nd.hilauncherdev.util.ApkUtils.installApk(filePath, this.context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
