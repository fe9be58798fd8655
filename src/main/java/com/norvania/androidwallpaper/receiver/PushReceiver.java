/*
 * Handles push broadcasts with action 10001. For these it acknowledges the message through
 * PushManager, decodes the payload bytes as JSON into a MessageBean, and reports arrival to the
 * server as type 1. It then posts a notification whose tap broadcasts NOTIFICATION_CLICK_ACTION
 * with the message's action, id and pcid, which NotificationReceiver handles.
 */
package com.norvania.androidwallpaper.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.MessageBean;
import com.norvania.androidwallpaper.models.ResponseFrameModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.Logger;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import retrofit.Call;

/**
 * 推送消息接收
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getInt returns 0 when the "action" key is absent, so such broadcasts fall to default and
        // are ignored.
        switch (bundle.getInt("action")) {
            case 10001: // 透传消息数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // 第三方回执调用接口
                PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                if (payload != null) {
                    // The bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    String data = new String(payload);
                    Logger.debug("AndroidWallpaper PushReceiver Got Payload:" + data);
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        MessageBean msg = gson.fromJson(data, MessageBean.class);
                        // Arrival is reported before the notification is shown; because the
                        // request is asynchronous, a failed receipt never holds back the
                        // notification.
                        sendReceipt(context, msg.pcid, 1);
                        showNotification(context, msg);
                        Logger.debug("MessageBean id:" + msg.id);
                        Logger.debug("MessageBean action:" + msg.action);
                        Logger.debug("MessageBean title:" + msg.title);
                        Logger.debug("MessageBeancontent:" + msg.content);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds and posts one notification per message id. The remind value picks the alert defaults,
     * and the clear value decides whether the user can dismiss it.
     */
    public void showNotification(Context context, MessageBean msg) {
        //消息通知栏
        //定义NotificationManager
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        //定义通知栏展现的内容信息
        String ticker = msg.title;
        String title = msg.title;
        String text = msg.content;
        long when = System.currentTimeMillis();

        //定义Notification的各种属性
        NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context);
        mNotifyBuilder.setSmallIcon(R.drawable.icon_push)//设置状态栏中的小图片
                .setTicker(ticker)//设置显示的提示文字
                .setContentTitle(title)//设置显示的标题
                .setContentText(text);//消息的详细内容

        // A remind value outside 0 to 3 never calls setDefaults, so no default light, sound or
        // vibration is requested.
        if (msg.remind == 0) {
            // 闪光
            mNotifyBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        } else if (1 == msg.remind) {
            // 声音
            mNotifyBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else if (2 == msg.remind) {
            // 振动
            mNotifyBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else if (3 == msg.remind) {
            // 声音、振动、闪光
            mNotifyBuilder.setDefaults(Notification.DEFAULT_ALL);
        }

        // The click intent names no component, only the action plus a category equal to the app's
        // package name.
        Intent intent = new Intent();
        intent.setAction(NotificationReceiver.NOTIFICATION_CLICK_ACTION);//点击通知时发送的广播
        intent.addCategory(context.getPackageName());
        intent.putExtra("action", msg.action);
        intent.putExtra("source_id", msg.id);
        intent.putExtra("pcid", msg.pcid);    // 通知处点击回执需要pcid
        // msg.id serves both as the request code and as the notify id. A later message with the
        // same id replaces the earlier notification, and FLAG_UPDATE_CURRENT refreshes that
        // pending intent's extras. Different ids stay separate.
        PendingIntent broadCastPendIntent = PendingIntent.getBroadcast(context, msg.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotifyBuilder.setContentIntent(broadCastPendIntent);

        Notification mNotification = mNotifyBuilder.build();

        // The flags field is assigned outright, replacing what the builder set. When clear is
        // non-zero, FLAG_NO_CLEAR keeps the notification from being cleared by the user, while
        // AUTO_CANCEL still removes it on tap.
        if (msg.clear == 0) {
            // 可清除通知
            mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        } else {
            // 常驻状态栏
            mNotification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
        }

        //发送通知请求
        mNotificationManager.notify(msg.id, mNotification);
    }

    /**
     * 发送消息回执，type 1 到达, 2 点击
     */
    private void sendReceipt(Context context, int pcid, final int type) {
        // This is the same receipt request NotificationReceiver sends, called here with type 1;
        // its result is only logged.
        Call<ResponseFrameModel<String>> call = ApiClient.getApi().postReceiptMessage(pcid, type);
        call.enqueue(new ApiCallback<ResponseFrameModel<String>>() {
            @Override
            public void onSuccess(ResponseFrameModel<String> responseBody) {
                Logger.debug("sendReceiptMessage 推送到达回执成功！");
            }

            @Override
            public void onError(RestError error) {
                Logger.debug("sendReceiptMessage 推送到达回执失败！");
            }
        });
    }
}
