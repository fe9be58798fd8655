/*
 * Click handler that only dismisses the owning BaseDialog, whatever view was clicked.
 */
package com.umeng.comm.ui.social;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final BaseDialog owner;

    DismissClickListener(BaseDialog baseDialog) {
        owner = baseDialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
