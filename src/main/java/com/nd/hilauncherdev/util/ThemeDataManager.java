/*
 * Keeps an in-memory, insertion-ordered map of download records keyed by identification, mirrored
 * to a JSON array file in the theme download directory. initialize loads the file once, and put
 * and remove change the map and rewrite the whole file. save lets callers persist after changing a
 * record in place. All access holds the class lock, and getAll hands out a copy of the map that
 * still shares the record objects.
 */
package com.nd.hilauncherdev.util;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 本地主题(下载任务)记录, 保存在主题目录的themes.json中
 */
public class ThemeDataManager {

    private static final String RECORD_FILE = "themes.json";

    /**
     * Insertion order means the file and getAll list tasks in the order they were first added;
     * replacing an existing key keeps its position.
     */
    private static final LinkedHashMap<String, BaseDownloadInfo> themes = new LinkedHashMap<String, BaseDownloadInfo>();

    /**
     * Set before reading, so a failed read is not retried unless force is passed.
     */
    private static boolean initialized = false;

    /**
     * 首次调用时读取记录, 出错只打印
     */
    public static void initialize() {
        try {
            initialize(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取记录(force时重新读取), 内存中已有的任务保留; 去掉文件已不存在的已完成主题
     */
    public static synchronized void initialize(boolean force) throws Exception {
        if (initialized && !force) {
            return;
        }
        initialized = true;
        File file = new File(ThemeFileHelper.DOWNLOAD_DIR, RECORD_FILE);
        if (file.exists()) {
            JSONArray array = new JSONArray(readFile(file));
            for (int i = 0; i < array.length(); i++) {
                BaseDownloadInfo info = new BaseDownloadInfo(array.getJSONObject(i));
                // Records already in memory win over the file, so a running task's live state is
                // not overwritten by its saved copy.
                if (!themes.containsKey(info.getIdentification())) {
                    // 上次退出时未完成的任务按暂停处理
                    if (info.getState() != BaseDownloadInfo.STATE_FINISHED) {
                        info.setState(BaseDownloadInfo.STATE_PAUSE);
                    }
                    themes.put(info.getIdentification(), info);
                }
            }
        }
        Iterator<BaseDownloadInfo> it = themes.values().iterator();
        while (it.hasNext()) {
            BaseDownloadInfo info = it.next();
            // A finished record whose file was deleted outside the app is dropped from memory
            // here; the file itself is rewritten only on the next save.
            if (info.getState() == BaseDownloadInfo.STATE_FINISHED && !DownloadedFileChecker.exists(info.getFilePath())) {
                it.remove();
            }
        }
    }

    public static synchronized BaseDownloadInfo get(String id) {
        return themes.get(id);
    }

    public static synchronized Map<String, BaseDownloadInfo> getAll() {
        // Callers can iterate the copy without holding the lock, but the info objects inside are
        // shared.
        return new LinkedHashMap<String, BaseDownloadInfo>(themes);
    }

    public static synchronized void put(BaseDownloadInfo info) {
        themes.put(info.getIdentification(), info);
        save();
    }

    public static synchronized BaseDownloadInfo remove(String id) {
        BaseDownloadInfo info = themes.remove(id);
        save();
        return info;
    }

    /**
     * 写入全部记录
     */
    public static synchronized void save() {
        try {
            JSONArray array = new JSONArray();
            for (BaseDownloadInfo info : themes.values()) {
                array.put(info.toJson());
            }
            File dir = new File(ThemeFileHelper.DOWNLOAD_DIR);
            // Creates the directory first so the first save works when the folder does not exist
            // yet.
            dir.mkdirs();
            OutputStream out = new FileOutputStream(new File(dir, RECORD_FILE));
            // The whole record file is rewritten on every call, and failures are only printed.
            out.write(array.toString().getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readFile(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
