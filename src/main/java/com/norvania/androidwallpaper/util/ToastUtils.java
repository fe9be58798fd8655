/*
 * Shows custom-layout toasts from a lazily created singleton that reuses one static Toast built on
 * the application context. showToast, showDialogToast, showToastResource and handleError inflate a
 * fresh view, put it into that shared Toast and show it. showExitHint builds its own separate
 * Toast instead. Because the shared Toast is reused, gravity changed by showDialogToast carries
 * over to later calls.
 */
package com.norvania.androidwallpaper.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvania.androidwallpaper.MainApplication;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.AppConstants;
import com.norvania.androidwallpaper.network.RestError;

public class ToastUtils {

    /**
     * Static Toast shared by every instance method except showExitHint; each call replaces its
     * view.
     */
    private static Toast toast;
    private static ToastUtils instance;

    private ToastUtils() {
    	toast = new Toast(MainApplication.appContext);
    	toast.setDuration(Toast.LENGTH_SHORT);
    	// Integer division: for SCREEN_WIDTH 600 the offset is 600 / 6 * 4 = 400.
    	toast.setGravity(Gravity.BOTTOM, 0,
    			AppConstants.SCREEN_WIDTH / 6 * 4);
    }

    /**
     * Creates the instance on first call. Construction reads MainApplication.appContext and
     * AppConstants.SCREEN_WIDTH, so both must already be set by then.
     */
    public static ToastUtils getInstance() {
    	if (instance == null) {
    		instance = new ToastUtils();
    	}
    	return instance;
    }

    /**
     * A null error throws NullPointerException; the message then goes through showToast's filter.
     */
    public void handleError(RestError error) {
    	showToast(error.getMessage());
    }
    
    public void showDialogToast(CharSequence charSequence) {
		View view = LayoutInflater.from(MainApplication.appContext).inflate(R.layout.view_dialog_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.toast_text);
		textView.setText(charSequence);
		toast.setView(view);
		// Sets the offset to half the screen width on the shared Toast, for example 300 for width
		// 600. The offset stays in place for showToast and showToastResource afterwards.
		toast.setGravity(Gravity.BOTTOM, 0, AppConstants.SCREEN_WIDTH / 2);
		toast.show();
    }

    public void showToast(CharSequence charSequence) {
    	View view = LayoutInflater.from(MainApplication.appContext).inflate(R.layout.view_toast_text, null);
		TextView textView = (TextView) view.findViewById(R.id.toast_text);
		textView.setText(charSequence);
		toast.setView(view);
		// Messages exactly equal to "Socket closed" or "Canceled" are set on the view but not
		// shown.
		if (!TextUtils.equals(charSequence, "Socket closed") && !TextUtils.equals(charSequence, "Canceled")) {
			toast.show();
		}
    }

    public void showExitHint() {
        // Uses a local Toast with a fixed 80-pixel offset, so the shared Toast's gravity is left
        // unchanged.
        Toast toast = new Toast(MainApplication.appContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(MainApplication.appContext).inflate(R.layout.view_toast_text, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_text);
        textView.setText("再按一次退出应用");
        toast.setGravity(Gravity.BOTTOM, 0, 80);
        toast.setView(view);
        toast.show();
    }

    /**
     * Shows with the shared Toast's current gravity, which may be the one last set by
     * showDialogToast.
     */
    public void showToastResource(int resId) {
    	View view = LayoutInflater.from(MainApplication.appContext).inflate(R.layout.view_toast_text, null);
		TextView textView = (TextView) view.findViewById(R.id.toast_text);
		textView.setText(resId);
		toast.setView(view);
		toast.show();
    }
}
