/*
 * Tracks wallpaper files already downloaded to external storage, keyed by pid, and sends downloads
 * through one entry point. On the first getInstance call, the constructor starts LoadImagesTask.
 * That task reads the serialized list from CACHE_FILE on a worker thread, drops entries whose file
 * is gone, and hands a pid map back on the main thread, where it is merged into imagesByPid and
 * images. download answers from that map, or else starts ImageLoader and records the pid in
 * downloading until the loader calls back. addImage and removeImage keep the map and the list in
 * step and rewrite the whole list to CACHE_FILE on every call.
 */
package com.norvania.androidwallpaper.managers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.ResponseFrameModel;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.SerializeUtils;
import com.norvania.androidwallpaper.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 高清图缓存
 */
public class ImageCache {

    public static class CacheHolder {
        private static final ImageCache instance = new ImageCache();
    }

    public static ImageCache getInstance() {
        return CacheHolder.instance;
    }

    /**
     * Lookup by pid; it holds the same Image objects as images.
     */
    private HashMap<String, Image> imagesByPid;
    private List<Image> images;
    /**
     * Pids with a download in flight, so a second request for the same pid shows a toast instead
     * of starting another download.
     */
    private List<String> downloading;

    private ImageCache() {
        imagesByPid = new HashMap<>();
        images = new ArrayList<>();
        downloading = new ArrayList<>();
        // Loading is asynchronous, so until onPostExecute runs, hasImage and getImage see only the
        // images added since startup.
        LoadImagesTask task = new LoadImagesTask(createLoadCallback());
        task.execute();
    }

    private ImagesLoadedCallback createLoadCallback() {
        return new ImagesLoadedCallback() {
            @Override
            public void onLoaded(HashMap<String, Image> hashMap) {
                imagesByPid.putAll(hashMap);
                // The list takes the map's value order, not the order stored in the file.
                images.addAll(hashMap.values());
            }
        };
    }

    public boolean hasImage(String pid) {
        return imagesByPid.get(pid) != null;
    }

    /**
     * 下载壁纸文件；已缓存时直接回调缓存的文件路径，正在下载时给出提示。
     * 回调前会上报下载次数。
     *
     * @param url
     *         图片网上地址
     * @param pid
     *         图片pid
     * @param callback
     *         下载回调
     */
    public void download(Context context, final String url,
                         final String pid, final int size,
                         final DownloadCallback callback) {
        // Cached case: reports the stored filePath as a success and downloads nothing. For
        // example, with pid "42" cached, postDownloadCount2(42) is sent and then the callback gets
        // (true, "42", path).
        Image image = imagesByPid.get(pid);
        if (image == null) {
            if (downloading.contains(pid)) {
                ToastUtils.getInstance().showToast("正在下载中,请稍后...");
            } else {
                downloading.add(pid);
                ImageLoader.downloadAndSave(context, url, pid, size, new DownloadCallback() {
                    @Override
                    public void onDownloaded(boolean success, String pid, String filePath) {
                        // Uses the loader callback's own pid argument, which shadows the outer
                        // pid.
                        downloading.remove(pid);
                        // The download count is posted only when a callback was given, and pid
                        // must be a decimal integer string or Integer.valueOf throws.
                        if (callback != null) {
                            int Pid = Integer.valueOf(pid);
                            postDownloadCount2(Pid);
                            callback.onDownloaded(success, pid, filePath);
                        }
                    }
                });
            }
        } else {
            if (callback != null) {
                int Pid = Integer.valueOf(pid);
                postDownloadCount2(Pid);
                callback.onDownloaded(true, pid, image.filePath);
            }
        }
    }
    
    /**
     * Queued and not awaited: both the response and the failure are ignored.
     */
    private void postDownloadCount2(int pid) {
        Call<ResponseFrameModel<String>> call = ApiClient.getApi().postDownloadCount(pid);
        call.enqueue(new Callback<ResponseFrameModel<String>>() {
            @Override
            public void onResponse(Response<ResponseFrameModel<String>> response, Retrofit retrofit) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    public synchronized void addImage(Image image) {
        imagesByPid.put(image.pid, image);
        images.add(image);
        // Every call posts ImageAddedEvent and serializes the whole list again.
        EventBusHelper.post(new ImageAddedEvent(image));
        SerializeUtils.saveObject(CACHE_FILE, images);
    }

    public synchronized void removeImage(Image image) {
        imagesByPid.remove(image.pid);
        // ArrayList.remove uses Image.equals, which compares pid, so the first entry with the same
        // pid is removed.
        images.remove(image);
        SerializeUtils.saveObject(CACHE_FILE, images);
    }

    public List<Image> getImages() {
        return images;
    }

    public Image getImage(String pid) {
        // String.valueOf turns a null pid into the text "null" before the lookup.
        return imagesByPid.get(String.valueOf(pid));
    }

    /**
     * Both paths are built once, when the class is initialized.
     */
    public static final String WALLPAPER_DIR = Environment.getExternalStorageDirectory()
            + "/AndroidWallpaper/wallpapers";
    public static final String CACHE_FILE = Environment.getExternalStorageDirectory()
            + "/AndroidWallpaper/wallpapers.cache";

    public static class LoadImagesTask extends AsyncTask<Void, Void, HashMap<String, Image>> {

        private ImagesLoadedCallback callback;

        LoadImagesTask(ImagesLoadedCallback callback) {
            this.callback = callback;
        }

        /**
         * Reconciles the cache file with the folder. Example: the cache lists a.jpg and b.jpg, and
         * the folder holds a.jpg and c.jpg. Then c.jpg is marked deleteOnExit, b.jpg's Image is
         * dropped and the shorter list is saved back, and the returned map holds only a.jpg's pid.
         */
        @Override
        protected HashMap<String, Image> doInBackground(Void... params) {
            HashMap<String, Image> imagesByPid = new HashMap<>();
            @SuppressWarnings("unchecked")
            ArrayList<Image> images = (ArrayList<Image>) SerializeUtils.loadObject(CACHE_FILE);
            File dir = new File(WALLPAPER_DIR);
            // With nothing cached, the folder itself is marked deleteOnExit and an empty map is
            // returned.
            if (images == null || images.isEmpty()) {
                dir.deleteOnExit();
            } else {
                ArrayList<String> paths = new ArrayList<>();
                for (Image image : images) {
                    paths.add(image.filePath);
                }
                // 真实文件列表
                ArrayList<String> files = new ArrayList<>();
                if (dir.isDirectory()) {
                    File[] fs = dir.listFiles();
                    if (fs != null) {
                        for (File f : fs) {
                            if (f != null) {
                                if (!f.isDirectory()) {
                                    String path = f.getAbsolutePath();
                                    // Matching uses the exact absolute path string, so an entry
                                    // survives only if its filePath was stored in that form.
                                    if (paths.contains(path)) {
                                        files.add(path);
                                    } else {
                                        f.deleteOnExit();
                                    }
                                } else {
                                    f.deleteOnExit();
                                }
                            }
                        }
                    }
                    ArrayList<Image> removed = new ArrayList<>();
                    for (Image image : images) {
                        if (image != null) {
                            if (files.contains(image.filePath)) {
                                imagesByPid.put(image.pid, image);
                            } else {
                                removed.add(image);
                            }
                        }
                    }
                    images.removeAll(removed);
                    SerializeUtils.saveObject(CACHE_FILE, images);
                } else {
                    // If the folder is missing, nothing is pruned or saved and the returned map
                    // stays empty.
                    dir.deleteOnExit();
                }
            }
            return imagesByPid;
        }

        /**
         * AsyncTask runs this on the main thread, so the callback's merge into the shared map and
         * list happens there too.
         */
        @Override
        protected void onPostExecute(HashMap<String, Image> images) {
            notifyLoaded(images);
        }

        /**
         * 图片加载完成时调用
         *
         * @param pics 图片列表，如果不为null，可能为空(即size为0)
         */
        protected void notifyLoaded(HashMap<String, Image> pics) {
            if (callback != null) {
                callback.onLoaded(pics);
            }
        }
    }

    public static class ImageAddedEvent implements EventBusHelper.BusEvent {

        public Image image;

        ImageAddedEvent(Image image) {
            this.image = image;
        }
    }

    public interface ImagesLoadedCallback {
        void onLoaded(HashMap<String, Image> album);
    }

    public interface DownloadCallback {
        void onDownloaded(boolean success, String pid, String filePath);
    }
}
