/*
 * Forwards a dialog button click to the fragment's handleDialogCancel; the dialog and button index
 * passed in are not looked at.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final FeedDetailFragment presenter;

    DialogCancelListener(FeedDetailFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    	presenter.handleDialogCancel();
    }
}
