/*
 * Click listener for a comment's like button. It sends a like request through CommentManager and
 * gives the result to a LikeResultCallback, which reaches this listener's comment and text view.
 */
package com.umeng.comm.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.feed.CommentManager;

class LikeClickListener extends Callbacks.LoginClickListener {
    final CommentAdapter outer;
    final Comment comment;
    final TextView textView;

    LikeClickListener(CommentAdapter _outer, Comment _comment, TextView _textView) {
        outer = _outer;
        comment = _comment;
        textView = _textView;
    }

    @Override
    protected void onLoggedInClick(View v) {
        // Every instance locks on CommentAdapter.lock, so likeComment calls from different rows
        // are issued one at a time.
        synchronized (CommentAdapter.lock) {
            CommentManager.getInstance(outer.context).likeComment(comment, new LikeResultCallback(this, v));
        }
    }
}
