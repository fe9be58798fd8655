/*
 * Handles a tap on a comment's delete or report action. It closes the action dialog, then asks
 * CommentPoster to show a confirm dialog whose text depends on isDelete. That dialog's listener,
 * CommentActionConfirmListener, reads this object's fields, so the chosen action and comment carry
 * through to the confirmed request.
 */
package com.umeng.comm.ui.feed.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.utils.ResFinder;

class CommentActionClickListener implements View.OnClickListener {

    final CommentPoster presenter;
    final Dialog dialog;
    final boolean isDelete;
    final Comment comment;

    CommentActionClickListener(CommentPoster presenter, Dialog dialog, boolean isDelete, Comment comment) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.isDelete = isDelete;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        String textId;
        // When isDelete is true the delete prompt is chosen; when false, the spam-report prompt.
        if (isDelete) {
            textId = ResFinder.getString("umeng_comm_delete_comment");
        } else {
            textId = ResFinder.getString("umeng_comm_confirm_spam");
        }
        DialogInterface.OnClickListener listener = new CommentActionConfirmListener(this);
        CommentPoster.showConfirmDialog(presenter, comment, textId, listener);
    }
}
