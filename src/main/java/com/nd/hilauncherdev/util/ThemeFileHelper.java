/*
 * Fixes the shop's folders under external storage and downloads images to disk. getSavePath names
 * a local file by the Md5Util.md5 value of its URL, and bindPath fetches a URL into such a path
 * through a temporary file.
 */
package com.nd.hilauncherdev.util;

import android.os.Environment;

import com.nd.hilauncherdev.shop.api6.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 主题文件目录及主题图标的本地保存
 */
public class ThemeFileHelper {

    private static final String BASE_DIR = Environment.getExternalStorageDirectory() + "/ThemeShop/";

    /** 主题包(.apt)下载目录 */
    public static final String DOWNLOAD_DIR = BASE_DIR + "Themes/";

    /** 主题图标保存目录 */
    public static final String SAVE_DIR = BASE_DIR + "Icons/";

    /**
     * 网络图片在本地目录中的保存路径; url为空时返回null
     */
    public static String getSavePath(String url, String dir) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // The directory must end with a separator, as DOWNLOAD_DIR and SAVE_DIR do, because the
        // hash is appended directly.
        return dir + Md5Util.md5(url);
    }

    /**
     * 把url的图片保存到path, 已存在则不再下载
     */
    public static void bindPath(String url, String path) {
        // An existing file is never downloaded again, even if its contents are outdated.
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(path) || DownloadedFileChecker.exists(path)) {
            return;
        }
        // The transfer runs on the calling thread, so it must not be called from the UI thread.
        File file = new File(path);
        // Writing to path plus ".temp" and renaming at the end keeps a half-finished download from
        // appearing at path, so the exists check above only sees complete files.
        File temp = new File(path + ".temp");
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            temp.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed transfer removes the partial temp file, so the next call starts from
            // scratch.
            temp.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
