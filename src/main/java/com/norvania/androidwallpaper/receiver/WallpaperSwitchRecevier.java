/*
 * Switches the wallpaper on the alarm broadcast, whether it comes from a scheduled trigger or from
 * the WallpaperSwitch shortcut. AppConstants.IS_LOADING acts as a shared busy flag: it is set
 * before a switch starts, blocks further triggers, and is cleared on failure or after the image is
 * applied. The image is either a random cached one or one the server picks for the screen size. It
 * is loaded and set on a background task, and then a download count is posted for its picture id.
 */
package com.norvania.androidwallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.AppConstants;
import com.norvania.androidwallpaper.managers.ImageCache;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.ResponseFrameModel;
import com.norvania.androidwallpaper.models.Wallpaper;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.tasks.BackgroundTask;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.util.NetworkUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.wallpaper.WallpaperSaver;

import java.util.List;
import java.util.Random;

import retrofit.Call;

public class WallpaperSwitchRecevier extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // 如果是alarm发送的广播,且IS_LOADING是false表示还未加载图片
        if ("com.norvania.androidwallpaper.alarms.broadcasts.alarm".equals(intent.getAction()) && !AppConstants.IS_LOADING) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The flag is set before branching, so a second broadcast during the asynchronous
                // request or image load is turned away.
                AppConstants.IS_LOADING = true;
                // 获取当前的替换模式
                int replacementModel = AppPrefs.getReplacementWay(context);

                // 如果是快捷方式在去切换
                if (intent.getBooleanExtra(WallpaperSwitch.EXTRA_SHORTCUT, false)) {
                    switchWallpaper(context, replacementModel);
                } else {
                    // 如果是alarm 在前提wifi连接上
                    if (NetworkUtils.isWifiConnected(context)) {
                        // Alarm-driven switches need Wi-Fi; without it nothing is switched and
                        // IS_LOADING is cleared, so later triggers still run.
                        switchWallpaper(context, replacementModel);
                    } else {
                        AppConstants.IS_LOADING = false;
                    }
                }
            } else {
                // With no network the busy flag was never set, so nothing needs clearing.
                ToastUtils.getInstance().showToast(context.getResources().getString(R.string.tip_net_error));
            }

        } else {
            // IS_LOADING是true表示正在设置壁纸
            if (AppConstants.IS_LOADING) {
                ToastUtils.getInstance().showToast("正在设置,请稍候...");
            }
        }
    }

    /**
     * 切换壁纸
     *
     * @param replacementModel 切换模式 0 从网络 1 从本地选择
     */
    private void switchWallpaper(Context context, int replacementModel) {
        // The pixel key is the screen's width and height (set in MainApplication) joined by "*",
        // for example "1080*1920".
        AppConstants.PIXEL = AppConstants.SCREEN_WIDTH + "*" + AppConstants.SCREEN_HEIGHT;

        Logger.debug("Constant.PIXEL = " + AppConstants.PIXEL);

        // 如果是从本地切换
        if (replacementModel == 1) {
            // Local mode picks uniformly among cached images; for example, with 5 images,
            // nextInt(5) gives an index from 0 to 4.
            List<Image> images = ImageCache.getInstance().getImages();
            // 如果有数据
            if (images.size() > 0) {
                Image image = images.get(new Random().nextInt(images.size()));
                // The cached pid is held as a string and is converted here for the download-count
                // report.
                applyWallpaperFromUrl(context, image.filePath, Integer.valueOf(image.pid));
            } else { // 还是需要从网络切换
                requestRandomWallpaper(context);
            }
            // 如果改变模式为从网络切换
        } else {
            if (replacementModel == 0) {
                requestRandomWallpaper(context);
            }
        }
    }

    /**
     * 从网络切换
     */
    void requestRandomWallpaper(final Context context) {
        // Wi-Fi is checked by onReceive for alarms only, so a shortcut switches on mobile data too.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // PIXEL must already hold the screen size string, which switchWallpaper sets before
            // calling here.
            Call<Wallpaper> call = ApiClient.getApi().requestRandPic(AppConstants.PIXEL);
            call.enqueue(new ApiCallback<Wallpaper>() {
                @Override
                public void onSuccess(Wallpaper wallpaper) {
                    // The original-size URL and picture id go through the same apply step as a
                    // cached image.
                    applyWallpaperFromUrl(context, wallpaper.orginUrl, wallpaper.pid);
                }

                @Override
                public void onError(RestError error) {
                    // A failed request clears the busy flag so the next trigger can try again.
                    AppConstants.IS_LOADING = false;
                }
            });
        } else {
            AppConstants.IS_LOADING = false;
        }
    }

    /**
     * 通过路径得到大图
     *
     * @param path
     */
    private void applyWallpaperFromUrl(final Context context, final String path, final int pid) {
        new BackgroundTask() {
            @Override
            public Object doInBackground(Object... params) {
                // The result 0 means the wallpaper was set; -1 means loading, decoding or setting
                // failed.
                Bitmap bitmap = null;
                try {
                    bitmap = ImageLoader.loadBitmap(context, path);

                    if (bitmap == null) {
                        // A null bitmap returns -1 and leaves the current wallpaper untouched.
                        return -1;
                    }

                    WallpaperSaver.getInstance().setWallpaper(context, bitmap, "", true);
                    AppConstants.IS_LOADING = false;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    return -1;
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }

                return 0;
            }

            @Override
            public void onPostExecute(Object o, String error) {
                super.onPostExecute(o, error);
                // The flag is cleared again here because failure results return before the earlier
                // clear in doInBackground.
                AppConstants.IS_LOADING = false;
                if (o != null) {
                    switch ((Integer) o) {
                        case 0: //设置完成, 下载量进行+1操作
                            // Only result 0 posts the download count; -1 or a null result skip it,
                            // and both outcomes of the request are ignored.
                            ApiClient.getApi().postDownloadCount(pid).enqueue(new ApiCallback<ResponseFrameModel<String>>() {
                                @Override
                                public void onSuccess(ResponseFrameModel<String> responseBody) {
                                }

                                @Override
                                public void onError(RestError error) {
                                }
                            });
                            break;
                    }
                }
            }
        }.execute();
    }
}
