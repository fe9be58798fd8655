/*
 * Builds and shows three custom-styled dialogs: an update prompt, an exit confirmation and a
 * download choice. Each show method inflates a layout into a new Dialog and wires its buttons. It
 * then stores the dialog in the single static dialog field and posts show() to a Handler on the
 * calling thread's looper. As a result, dismiss() can reach only the most recently created dialog.
 */
package com.norvania.androidwallpaper.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Version;

/**
 * 对话框
 */
public class DialogHelper {

    /**
     * Shared by every show method and the singleton. Creating a new dialog overwrites the earlier
     * reference without closing that dialog.
     */
    static Dialog dialog;

    /**
     * Uses the holder idiom, so the instance is created on first use and class loading guarantees
     * there is only one.
     */
    public static DialogHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final DialogHelper instance = new DialogHelper();
    }

    public static void showUpdateDialog(final Context context, final Version version) {
        dialog = new Dialog(context, R.style.CustomDialog);
        View tipDialog = LayoutInflater.from(context).inflate(R.layout.view_update, null);
        dialog.setContentView(tipDialog);
        TextView tv_content = (TextView) tipDialog.findViewById(R.id.tv_content);
        tv_content.setText(version.description);
        // A forced update keeps the dialog open when the user touches outside it. An optional
        // update lets the user tap away.
        dialog.setCanceledOnTouchOutside(!version.isForcedUpdateing());
        tipDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the version's url, then cancels the dialog held in the shared field.
                AppUtils.openUrl(context, version.url);
                dialog.cancel();
            }
        });
        // Posting delays show() until the current message finishes, so the caller returns before
        // the dialog appears. The Handler must be created on a thread that has a looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    public void showExitDialog(final Activity activity) {
        dialog = new Dialog(activity, R.style.CustomDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_exit_dialog, null);
        dialog.setContentView(view);

        TextView ignore = (TextView) view.findViewById(R.id.btn_ignore);
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView exit = (TextView) view.findViewById(R.id.btn_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    public void showDownloadDialog(Activity activity, View.OnClickListener mOnClickListener) {
        dialog = new Dialog(activity, R.style.CustomDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_down_dialog, null);
        dialog.setContentView(view);

        TextView downGame = (TextView) view.findViewById(R.id.btn_down_game);
        // Both buttons share one listener, so the caller tells them apart by the id of the clicked
        // view.
        downGame.setOnClickListener(mOnClickListener);
        TextView downWallpaper = (TextView) view.findViewById(R.id.btn_down_wallpaper);
        downWallpaper.setOnClickListener(mOnClickListener);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * The null check turns a repeated call into a no-op. Clearing the field drops the reference to
     * the cancelled dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
