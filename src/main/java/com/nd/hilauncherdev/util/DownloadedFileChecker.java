/*
 * File-path helpers in which a null or empty path counts as not existing, so deleteFile does
 * nothing for it.
 */
package com.nd.hilauncherdev.util;

import java.io.File;

/**
 * 已下载文件检查
 */
public class DownloadedFileChecker {

    public static File getFile(String path) {
        return new File(path);
    }

    public static boolean exists(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (exists(path)) {
            new File(path).delete();
        }
    }
}
