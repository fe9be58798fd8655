package com.umeng.comm.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.comm.core.constants.CommonConstants;

/**
 * A utils class that shows toasts.
 *
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so posted runnables always run on the UI thread whatever thread
     * posts them.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Show message on the main thread
     *
     * @param message
     */
    public static void showToastOnMain(final String message) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // Rechecked when the runnable runs, since the context may have been cleared after
                // posting.
                if (ResFinder.getContext() != null && !TextUtils.isEmpty(message))
                    ToastUtils.showToast(message);
            }
        });
    }

    /**
     * Resolves the message through ResFinder and shows it on the calling thread
     *
     * @param message
     */
    public static void showToast(String message) {
        // The message is first looked up through ResFinder, so callers may pass a resource name in
        // place of display text.
        message = ResFinder.getString(message);
        Context context = ResFinder.getContext();
        if (context == null || TextUtils.isEmpty(message))
            return;

        // Toasts are shown only when this flag is on; otherwise the call does nothing.
        if (CommonConstants.FLAG_ENABLED)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }
}
