/*
 * Shows and hides the soft keyboard for a given View through InputMethodManager. showKeyboard
 * focuses the view first and then requests the keyboard after a 998 ms delay on a background
 * Timer. hideKeyboard runs immediately and logs any exception instead of throwing.
 */
package com.norvania.androidwallpaper.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtils {

    /**
     * 显示软键盘
     */
    public static void showKeyboard(final Context context, final View view) {
        view.requestFocus();
        Timer timer = new Timer();
        // Each call creates a new Timer, and run() executes on that Timer's own thread, not on the
        // UI thread.
        TimerTask task = new TimerTask(){
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        };
        timer.schedule(task, 998);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            view.requestFocus();
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
