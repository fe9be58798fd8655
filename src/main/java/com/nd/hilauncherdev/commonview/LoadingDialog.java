/*
 * Indeterminate progress dialog that runs a caller's task on the shared thread pool while it is
 * showing. It closes itself on the main thread once the task returns or throws. The task is passed
 * as a click listener and invoked with a null view.
 */
package com.nd.hilauncherdev.commonview;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.nd.hilauncherdev.util.ThreadPool;

/**
 * 加载对话框: 显示时在后台执行加载任务, 任务结束后关闭
 */
public class LoadingDialog extends ProgressDialog {

    /**
     * Bound to the main looper so that dismiss runs on the UI thread even though the task ends on
     * a pool thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final View.OnClickListener task;

    /**
     * @param task 加载任务, 在后台线程以onClick(null)执行
     * @param start 是否立即显示并开始加载
     */
    public LoadingDialog(Context context, String message, View.OnClickListener task, boolean start) {
        super(context);
        this.task = task;
        setMessage(message);
        setIndeterminate(true);
        // When start is false, the constructor only configures the dialog and nothing is shown or
        // run.
        if (start) {
            start();
        }
    }

    private void start() {
        show();
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread, so the task must not touch views directly.
                    task.onClick(null);
                } finally {
                    // Posted from finally so the dialog closes even if the task throws; isShowing
                    // skips dismissing a dialog that is already closed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    });
                }
            }
        });
    }
}
