/*
 * One download task's metadata and status: a fixed identity, URL, title, save location and icon
 * path, plus a volatile state code and percent progress. Download threads write the status and
 * other threads read it. The record round-trips through JSON with toJson and the JSONObject
 * constructor, and the copy constructor clones it together with its state and progress.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.helper.IDownloadStateHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个下载任务的信息
 */
public class BaseDownloadInfo {

    /** 下载中 */
    public static final int STATE_DOWNLOADING = 0;
    /** 已暂停 */
    public static final int STATE_PAUSE = 1;
    /** 已删除(只用于广播) */
    public static final int STATE_CANCEL = 2;
    /** 已完成 */
    public static final int STATE_FINISHED = 3;
    /** 等待下载 */
    public static final int STATE_WAITING = 4;
    /** 下载失败 */
    public static final int STATE_FAILED = 7;

    /**
     * Kind of downloaded file; each kind carries an IDownloadStateHelper, and FILE_THEME's helper
     * overrides only getIconPath.
     */
    public enum FileType {
        FILE_THEME(new IDownloadStateHelper() {
            @Override
            public String getIconPath() {
                return "drawable:bdl_tme_no_find_small";
            }
        });

        private final IDownloadStateHelper stateHelper;

        FileType(IDownloadStateHelper stateHelper) {
            this.stateHelper = stateHelper;
        }

        public IDownloadStateHelper getStateHelper() {
            return stateHelper;
        }
    }

    private final String identification;
    private final FileType fileType;
    private final String downloadUrl;
    private final String title;
    private final String saveDir;
    private final String saveName;
    private final String iconPath;
    /**
     * New tasks start as waiting; volatile so a worker thread's update is seen by other threads
     * without locking.
     */
    private volatile int state = STATE_WAITING;

    /** 下载百分比 */
    public volatile int progress = 0;

    public BaseDownloadInfo(String identification, FileType fileType, String downloadUrl, String title,
                            String saveDir, String saveName, String iconPath) {
        this.identification = identification;
        this.fileType = fileType;
        this.downloadUrl = downloadUrl;
        this.title = title;
        this.saveDir = saveDir;
        this.saveName = saveName;
        this.iconPath = iconPath;
    }

    public BaseDownloadInfo(BaseDownloadInfo info) {
        // The strings and FileType are shared with the source record rather than duplicated.
        this(info.identification, info.fileType, info.downloadUrl, info.title, info.saveDir, info.saveName, info.iconPath);
        this.state = info.state;
        this.progress = info.progress;
    }

    public BaseDownloadInfo(JSONObject json) throws JSONException {
        // id, type, url, dir and name are required, and getString throws when one is missing.
        // title falls back to an empty string through optString, and icon becomes null when
        // absent. FileType.valueOf throws IllegalArgumentException for an unknown type name.
        this(json.getString("id"), FileType.valueOf(json.getString("type")), json.getString("url"),
                json.optString("title"), json.getString("dir"), json.getString("name"),
                json.has("icon") ? json.getString("icon") : null);
        // state and progress must be present as integers; ThemeDataManager later turns unfinished
        // states into pause when loading.
        this.state = json.getInt("state");
        this.progress = json.getInt("progress");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", identification);
        json.put("type", fileType.name());
        json.put("url", downloadUrl);
        json.put("title", title);
        json.put("dir", saveDir);
        json.put("name", saveName);
        // JSONObject.put with a null value removes the key, so a null icon or title is simply left
        // out, which matches the has("icon") check on reading.
        json.put("icon", iconPath);
        json.put("state", state);
        json.put("progress", progress);
        return json;
    }

    public String getIdentification() {
        return identification;
    }

    public FileType getFileType() {
        return fileType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getFilePath() {
        // Joined directly, so saveDir must end with a separator, for example
        // ThemeFileHelper.DOWNLOAD_DIR plus "a.apt".
        return saveDir + saveName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
