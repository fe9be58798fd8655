/*
 * Runs the action confirmed in the dialog. It reads isDelete, presenter and comment from the
 * CommentActionClickListener that created it, then either deletes the comment or reports it by id.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.DialogInterface;

class CommentActionConfirmListener implements DialogInterface.OnClickListener {

    final CommentActionClickListener parent;

    CommentActionConfirmListener(CommentActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (parent.isDelete) {
            CommentPoster.deleteComment(parent.presenter, parent.comment);
        } else {
            CommentPoster.reportComment(parent.presenter, parent.comment.id);
        }
    }
}
