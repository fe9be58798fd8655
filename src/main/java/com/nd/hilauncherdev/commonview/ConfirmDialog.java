/*
 * Dialog that shows a message with two buttons whose click listeners come from the caller; the
 * dialog itself never dismisses on a click.
 */
package com.nd.hilauncherdev.commonview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.hitheme.R;

/**
 * 确认对话框: 提示内容加确定、取消按钮
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, String message, View.OnClickListener okListener,
                         View.OnClickListener cancelListener) {
        super(context, R.style.Dialog);
        // The content view must be set before the findViewById calls below, because they look up
        // ids inside this layout.
        setContentView(R.layout.bdl_tme_dialog);
        ((TextView) findViewById(R.id.content)).setText(message);
        findViewById(R.id.ok).setOnClickListener(okListener);
        findViewById(R.id.canel).setOnClickListener(cancelListener);
    }
}
