/*
 * Deletes the given comment through CommentPoster once the confirm dialog is clicked; which button
 * was pressed is not checked.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.DialogInterface;

import com.umeng.comm.core.beans.Comment;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final CommentPoster presenter;
    final Comment comment;

    DeleteConfirmListener(CommentPoster presenter, Comment comment) {
        this.presenter = presenter;
        this.comment = comment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommentPoster.deleteComment(presenter, comment);
    }
}
