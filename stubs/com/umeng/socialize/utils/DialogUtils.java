// Stand-in for the social sign-in/share SDK's dialog helper: shows and closes a progress dialog.
package com.umeng.socialize.utils;

import android.app.Activity;
import android.app.Dialog;

public class DialogUtils {

    /** Shows the dialog unless it is showing or its activity is finishing. */
    public static void show(Dialog dialog) {
        Activity owner = dialog == null ? null : dialog.getOwnerActivity();
        if (dialog != null && !dialog.isShowing() && (owner == null || !owner.isFinishing())) {
            dialog.show();
        }
    }

    public static void close(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
