/*
 * Confirm-button click handler for a BaseDialog: closes the dialog first, then runs its onConfirm,
 * so any follow-up dialog opens after it.
 */
package com.umeng.comm.ui.social;

import android.view.View;

import com.umeng.comm.core.callback.Callbacks;

class ConfirmClickCallback extends Callbacks.LoginClickListener{

    final BaseDialog owner;

    ConfirmClickCallback(BaseDialog baseDialog) {
        owner = baseDialog;
    }

    @Override
    protected void onLoggedInClick(View v) {
        owner.dismiss();
        owner.onConfirm();
    }
}
