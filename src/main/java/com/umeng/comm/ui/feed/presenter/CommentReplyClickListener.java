/*
 * Handles the reply action for one comment. It closes the dialog and forwards the list position
 * and the comment to the presenter's listener, which decides how the reply starts.
 */
package com.umeng.comm.ui.feed.presenter;

import android.app.Dialog;
import android.view.View;

import com.umeng.comm.core.beans.Comment;

class CommentReplyClickListener implements View.OnClickListener {

    final CommentPoster presenter;
    final Dialog dialog;
    final int position;
    final Comment comment;

    CommentReplyClickListener(CommentPoster presenter, Dialog dialog, int position, Comment comment) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        presenter.listener.onReplyRequested(position, comment);
    }
}
