/*
 * Applies a like request's result to the comment and text view held by the LikeClickListener, and
 * resets the adapter's like button in onFinish. Code 0 toggles the liked state, code 20003 sets it
 * to liked and code 20012 sets it to unliked. Each change updates the count, the icon and the
 * text, and calls comment.update().
 */
package com.umeng.comm.ui.adapter;

import android.view.View;

import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;
import com.umeng.comm.core.utils.ResFinder;

class LikeResultCallback implements Callbacks.TypedCallback<UsernameCheckResponse> {
    final LikeClickListener outer;
    final View view;

    LikeResultCallback(LikeClickListener _outer, View _view) {
        outer = _outer;
        view = _view;
    }

    @Override
    public void onFinish() {
        // outer.outer is the CommentAdapter that created the LikeClickListener.
        outer.outer.resetLikeButton(view);
    }

    @Override
    public void onSuccess(UsernameCheckResponse response) {
        // A null response changes nothing here.
        if (response != null) {
            if (response.errCode == 0) {
                // Toggle: a liked comment with 5 likes becomes unliked with 4 and the normal icon;
                // an unliked one with 5 becomes liked with 6 and the pressed icon.
                if (outer.comment.liked) {
                    outer.comment.liked = false;
                    outer.comment.likeCount--;
                    int drawable = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_like_normal");
                    outer.textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                } else {
                    outer.comment.liked = true;
                    outer.comment.likeCount++;
                    int drawable = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_like_pressed");
                    outer.textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                }
                outer.textView.setText(outer.comment.likeCount + "");
                outer.comment.update();
            } else {
                // Only these two codes change state; any other nonzero code leaves the comment and
                // view as they are.
                if (20003 == response.errCode) {
                    outer.comment.liked = true;
                    outer.comment.likeCount += 1;
                    outer.comment.update();
                    outer.textView.setText(outer.comment.likeCount + "");
                    int drawable = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_like_pressed");
                    outer.textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                } else if (20012 == response.errCode) {
                    outer.comment.liked = false;
                    outer.comment.likeCount -= 1;
                    outer.comment.update();
                    outer.textView.setText(outer.comment.likeCount + "");
                    int drawable = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_like_normal");
                    outer.textView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                }
            }
        }
    }
}
