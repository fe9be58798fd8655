/*
 * Supplies sample data for screens: fixed-size in-memory lists of fans, likes, messages, talks,
 * apps and comments, plus an asynchronous scan of MediaStore images that turns each JPEG or PNG
 * into a FeedItem. loadFeedItems starts LoadLocalImagesTask with the context and callback as its
 * two parameters. The query and grouping run on a background thread, and the callback fires from
 * onPostExecute on the main thread. The callback is stored in a field during the background step
 * and read afterwards, so it must be passed as the second parameter of execute.
 */
package com.norvania.androidwallpaper.constants;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.norvania.androidwallpaper.models.AppInfo;
import com.norvania.androidwallpaper.models.CommentModel;
import com.norvania.androidwallpaper.models.FansModel;
import com.norvania.androidwallpaper.models.MessageBean;
import com.norvania.androidwallpaper.models.WallpagerTalkModel;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 虚拟数据工厂类
 */
public class MockDataFactory {

    private final static String SAMPLE_IMAGE_URL_1 = "http://e.hiphotos.baidu.com/baike/c0%3Dbaike80%2C5%2C5%2C80%2C26/sign=799d18527d899e516c83324623ceb256/500fd9f9d72a6059694a2ab52e34349b023bbac3.jpg";
    private final static String SAMPLE_IMAGE_URL_2 = "http://e.hiphotos.baidu.com/baike/whfpf%3D80%2C80%2C0/sign=ed513908257f9e2f70604e48790dd114/b21bb051f81986187aa0646a48ed2e738ad4e67d.jpg";
    /**
     * Builds twenty FansModel objects, left at their constructor defaults.
     */
    public static ArrayList<FansModel> createFans() {
        ArrayList<FansModel> fans = new ArrayList<>();
        for (int i=0;i<20;i++){
            FansModel fansModel = new FansModel();
            fans.add(fansModel);
        }
        return fans;
    }

    /**
     * Builds twenty-one empty Like objects, for i from 0 to 20.
     */
    public static ArrayList<Like> createLikes(){
        ArrayList<Like> likeList = new ArrayList<>();
        for (int i=0;i<21;i++){
            likeList.add(new Like());
        }
        return likeList;

    }

    /**
     * Builds twenty-one messages that share the same two sample images; even i gets the short text
     * and odd i the long one, so message 0 is short and message 1 is long.
     */
    public static ArrayList<MessageBean> createMessages() {
        ArrayList<MessageBean> messageBeanList = new ArrayList<>();
        for (int i=0;i<21;i++){
            MessageBean messageBean = new MessageBean();
            messageBean.userHeaderUrl = SAMPLE_IMAGE_URL_2;
            messageBean.wallpager = SAMPLE_IMAGE_URL_1;
            messageBean.userName = "名字:"+i;
            messageBean.content = i%2 == 0 ? "感觉有双翅，能飞越高山和大海。":"想看遍这个世界，去最遥远的远方，感觉有双翅，能飞越高山和大海。";
            messageBeanList.add(messageBean);
        }
        return messageBeanList;
    }

    /**
     * Builds twenty WallpagerTalkModel objects with default fields.
     */
    public static ArrayList<WallpagerTalkModel> createTalks() {
        ArrayList<WallpagerTalkModel> wallpagerTalkModels = new ArrayList<>();
        for (int i=0;i<20;i++){
            WallpagerTalkModel talkModel = new WallpagerTalkModel();
            wallpagerTalkModels.add(talkModel);
        }
        return wallpagerTalkModels;
    }

    /**
     * Builds twenty apps with an identical icon, name and description.
     */
    public static ArrayList<AppInfo> createApps() {
        ArrayList<AppInfo> appInfos = new ArrayList<>();
        for (int i=0;i<20;i++){
            AppInfo appInfo = new AppInfo();
            appInfo.app_icon = SAMPLE_IMAGE_URL_2;
            appInfo.app_name = "AppName";
            appInfo.app_description = "AppDescription";
            appInfos.add(appInfo);
        }
        return appInfos;
    }

    /**
     * commentID and likeCount both equal i, so comment 5 shows 5 likes; uid is the decimal string
     * of i, and every comment has the same pid.
     */
    public static List<CommentModel> createComments() {
        List<CommentModel> models = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            CommentModel commentModel = new CommentModel();
            commentModel.commentID = i;
            commentModel.likeCount = i;
            commentModel.pid = 74885;
            commentModel.userName = "评论用户"+i;
            commentModel.uid = ""+i;
            commentModel.comment = i%2 == 0 ? "感觉有双翅，能飞越高山和大海。":"想看遍这个世界，去最遥远的远方，感觉有双翅，能飞越高山和大海。想看遍这个世界，去最遥远的远方，感觉有双翅，能飞越高山和大海。想看遍这个世界，去最遥远的远方，感觉有双翅，能飞越高山和大海。";
            models.add(commentModel);
        }
        return models;
    }


    /**
     * 从本地相册加载图片并转换为 FeedItem
     */
    public static void loadFeedItems(Context context, FeedItemsCallback callback) {
        // A new task is created on each call, because an AsyncTask instance can be executed only
        // once.
        LoadLocalImagesTask task = new LoadLocalImagesTask();
        task.execute(context, callback);
    }

    public interface FeedItemsCallback {
        public void onLoaded(ArrayList<FeedItem> feedItems);
    }

    /**
     * This is a raw AsyncTask: parameters arrive as Object[], and the result is cast back to
     * ArrayList<FeedItem> in onPostExecute.
     */
    public static class LoadLocalImagesTask extends AsyncTask {
        private FeedItemsCallback callback;

        @Override
        protected Object doInBackground(Object[] objects) {
            return queryImages(objects);
        }

        @Override
        protected void onPostExecute(Object feedItems) {
            notifyResult((ArrayList<FeedItem>) feedItems);
        }

        /**
         * objects[0] must be a Context and objects[1] a FeedItemsCallback; a wrong type throws
         * ClassCastException here, outside the try block.
         */
        protected ArrayList<FeedItem> queryImages(Object... objects) {
            HashMap<String, ArrayList<Uri>> allImages = new HashMap<String, ArrayList<Uri>>();
            Context context = (Context) objects[0];
            callback = (FeedItemsCallback) objects[1];
            Cursor c = null;
            try {
                // Selects rows whose MIME type is image/jpeg or image/png, ordered by
                // DATE_MODIFIED ascending, so the oldest file comes first within each folder
                // group.
                c = context.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED);
                if (c != null) {
                    while (c.moveToNext()) {
                        String path = c.getString(c
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                        File file = new File(path);
                        final File parentFile = file.getParentFile();
                        // Grouping uses the parent folder's bare name, so two folders with the
                        // same name on different paths share one list.
                        String name = parentFile.getName();
                        if (!allImages.containsKey(name)) {
                            ArrayList<Uri> imgs = new ArrayList<Uri>();
                            // 按所在目录名分组保存文件
                            imgs.add(Uri.fromFile(file));
                            allImages.put(name, imgs);
                        } else {
                            allImages.get(name).add(Uri.fromFile(file));
                        }
                    }
                }
            } catch (Exception e) {
                // A failure partway through still returns whatever was grouped so far, so the
                // callback receives a partial or empty list rather than none.
                e.printStackTrace();
            } finally {
                if (c != null) {
                    // Closing in finally releases the cursor on both success and failure.
                    c.close();
                }
            }
            return buildFeedItems(allImages);
        }

        /**
         * Flattens the groups into one FeedItem per image; group order follows HashMap iteration
         * and is unspecified, while files keep their query order inside a group.
         */
        private ArrayList<FeedItem> buildFeedItems(HashMap<String, ArrayList<Uri>> imagesMap) {
            ArrayList<FeedItem> feedItems = new ArrayList<FeedItem>();
            for (String name : imagesMap.keySet()) {
                List<Uri> uris = imagesMap.get(name);
                for (Uri uri : uris) {
                    FeedItem feedItem = new FeedItem();
                    // The id is the decimal form of the Uri's hashCode, and the ImageItem's feedId
                    // repeats it to tie the image to its feed item.
                    feedItem.id = String.valueOf(uri.hashCode());
                    ImageItem imageItem = new ImageItem();
                    imageItem.feedId = feedItem.id;
                    // The original, thumbnail and middle URLs all hold the same file Uri string.
                    imageItem.originImageUrl = uri.toString();
                    imageItem.thumbnail = uri.toString();
                    imageItem.middleImageUrl = uri.toString();
                    feedItem.imageUrls.add(imageItem);
                    feedItems.add(feedItem);
                }
            }
            return feedItems;
        }

        protected void notifyResult(ArrayList<FeedItem> feedItems) {
            // This runs on the main thread via onPostExecute, reading the callback that
            // queryImages set on the background thread.
            callback.onLoaded(feedItems);
        }
    }

}
