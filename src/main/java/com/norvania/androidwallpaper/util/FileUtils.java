/*
 * Static helpers for deleting folder trees, creating files and folders, copying files, and
 * measuring and formatting sizes. To get a size, getFormattedFolderSize sums the direct children
 * of a folder and hands the total to formatSize, which picks a B, K, M or G unit.
 */
package com.norvania.androidwallpaper.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件工具类
 */
public class FileUtils {

    /***
     * 递归删除文件夹
     * @param file 删除的file或目录
     * @return true if successfully deleted
     */
    public static boolean deleteRecursively(File file) {
        // Deletes children depth-first and stops at the first failure, returning false and leaving
        // the remaining entries in place. An empty folder or a plain file goes straight to
        // delete().
        boolean flag = false;
        if (file.isDirectory()) {
            String list[] = file.list();
            for (int i = 0; i < list.length; i++) {
                flag = deleteRecursively(new File(file, list[i]));
                if (!flag) {
                    return flag;
                }
            }
        }
        flag = file.delete();
        return flag;
    }

    public static File toFile(String filePath) {
        return new File(filePath);
    }

    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Takes the size as the byte count that a new stream reports as available. A missing file is
     * created empty and reports 0.
     */
    public static long getSize(File file) throws Exception {
        long size = 0;
        FileInputStream fis = null;
        if (file.exists()) {
            fis = new FileInputStream(file);
            size = fis.available();
        } else {
            file.createNewFile();
        }
        if (fis != null) {
            fis.close();
        }
        return size;
    }

    public static String getFormattedFolderSize(File f) {
        long size = 0;
        if (f.exists()) {
            File flist[] = f.listFiles();
            // Sums one level only: subfolders are measured with getSize and files with length().
            for (File cacheFile : flist) {
                if (cacheFile.isDirectory()) {
                    try {
                        size = size + getSize(cacheFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    size = size + cacheFile.length();
                }
            }
        }
        return formatSize(size);
    }

    public static String formatSize(long size) {
        // The #.0 pattern gives one decimal place and no leading zero. For example, 512 becomes
        // 512.0B and 1536 becomes 1.5K.
        DecimalFormat format = new DecimalFormat("#.0");
        String result;
        if (size < 1024) {
            result = format.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            result = format.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            result = format.format(size / 1048576.0) + "M";
        } else {
            result = format.format(size / 1073741824.0) + "G";
        }
        // Only a size of 0 formats with no leading digit, as .0B, and this prefix turns it into
        // 0.0B.
        return result.startsWith(".") ? "0" + result : result;
    }

    /***
     * 创建一个文件（及其父目录），已存在则直接返回
     */
    public static File createFile(String fileName)
            throws IOException {
        File file = new File(fileName);
        // Creates the parent folders first, because createNewFile needs them. Any exception from
        // createNewFile is swallowed and the File is still returned.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
            }
        }
        return file;
    }

    /***
     * 创建一个文件夹
     */
    public static File createDirectory(String directoryName)
            throws IOException {
        File file = new File(directoryName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 删除一个文件
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Returns false both when the file does not exist and when deletion fails.
        return file.exists() && file.delete();
    }

    public static void copyFile(File sourceFile, File targetFile) throws IOException {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
            outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));
            // Copies in 5 KB chunks and writes only the len bytes each read returned. The target
            // is created, or overwritten if it exists.
            byte[] b = new byte[1024 * 5];
            int len;
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            outBuff.flush();
        } finally {
            if (inBuff != null)
                inBuff.close();
            if (outBuff != null)
                outBuff.close();
        }
    }
}
