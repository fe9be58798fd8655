/*
 * Handles taps on the notifications that PushReceiver posts, reading the action, source_id and
 * pcid extras that PushReceiver puts on the click intent. It first reports the click to the server
 * as type 2. It then either brings the app forward or opens an album. For an album, it navigates
 * directly when the app's own activity is on top, and otherwise launches MainActivity_ with the
 * same extras.
 */
package com.norvania.androidwallpaper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvania.androidwallpaper.activities.MainActivity_;
import com.norvania.androidwallpaper.activities.SplashActivity_;
import com.norvania.androidwallpaper.models.ResponseFrameModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.util.Navigator;

import retrofit.Call;

/**
 * 点击处理推送
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * PushReceiver sets this action on the broadcast fired when its notification is tapped.
     */
    public static final String NOTIFICATION_CLICK_ACTION = "com.norvania.androidwallpaper.receiver.NOTIFICATION_CLICK";
    /**
     * Values of the "action" extra; a missing extra counts as ACTION_OPEN_APP, and any other value
     * does nothing beyond sending the receipt.
     */
    public static final int ACTION_OPEN_APP = 1001;
    public static final int ACTION_OPEN_ALBUM = 1002;

    @Override
    public void onReceive(Context context, Intent intent) {
        int action = intent.getIntExtra("action", ACTION_OPEN_APP);
        int sourceID = intent.getIntExtra("source_id", -1);

        // 发送消息回执
        int pcid = intent.getIntExtra("pcid", -1);
        // The receipt goes out for every tap, before the action is examined, so unknown actions
        // are still reported; a missing pcid is sent as -1.
        sendReceipt(context, pcid, 2);

        Logger.debug("NOTIFICATION_CLICK action ==> " + action);
        Logger.debug("NOTIFICATION_CLICK sourceID ==> " + sourceID);
        switch (action) { //执行相关的类型动作
            case ACTION_OPEN_APP:
                // 打开应用
                if (!AppUtils.isTopActivityOwnApp(context)) {
                    // The splash screen starts only when the app is not already on top, so a tap
                    // while inside the app leaves the current screen alone. NEW_TASK is required
                    // because a receiver's context has no activity task.
                    Intent openApp = new Intent(context, SplashActivity_.class);
                    openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openApp);
                }

                break;
            case ACTION_OPEN_ALBUM: //打开专辑页面
                Logger.debug("OPEN_ALBUM_ACTION ==> ");
                if (AppUtils.isTopActivityOwnApp(context)) {//如果应用正常打开
                    Logger.debug("OPEN_ALBUM_ACTION ==> 應用已打開");
                    // With the app in front, the album opens directly: source 1 (the album source)
                    // with the id as the source id.
                    Navigator.openDetailList(context, null, 1, String.valueOf(sourceID), 0, 0, true);
                } else {//应用未打开过
                    Logger.debug("OPEN_ALBUM_ACTION ==> 應用未打開");
                    // Instead of navigating from here, the same action and source_id extras are
                    // copied onto the launch intent for MainActivity_.
                    Intent openAlbum = new Intent();
                    openAlbum.setClass(context, MainActivity_.class);
                    openAlbum.putExtra("action", action);
                    openAlbum.putExtra("source_id", sourceID);
                    openAlbum.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openAlbum);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 发送消息回执，type 1 到达, 2 点击
     */
    private void sendReceipt(Context context, int pcid, final int type) {
        // The request is asynchronous and onReceive does not wait for it; the outcome is only
        // logged.
        Call<ResponseFrameModel<String>> call = ApiClient.getApi().postReceiptMessage(pcid, type);
        call.enqueue(new ApiCallback<ResponseFrameModel<String>>() {
            @Override
            public void onSuccess(ResponseFrameModel<String> responseBody) {
                Logger.debug("sendReceiptMessage 推送点击回执成功！");
            }

            @Override
            public void onError(RestError error) {
                Logger.debug("sendReceiptMessage 推送点击回执失败！");
            }
        });
    }
}
