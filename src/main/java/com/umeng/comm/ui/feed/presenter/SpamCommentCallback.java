/*
 * Shows the outcome of reporting a comment as spam. errorCode 0 means the report succeeded, 40002
 * gets its own message, and any other code gets a generic failure toast. A response that
 * NetworkUtils reports as failed shows nothing.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.Callbacks.ResponseCallback;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.ToastUtils;

class SpamCommentCallback implements ResponseCallback {

    final CommentPoster presenter;

    SpamCommentCallback(CommentPoster presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        handleSpamResult((Response) data);
    }

    @Override
    public void onFinish() {
    }

    public void handleSpamResult(Response response) {
        if (!NetworkUtils.isFailure(response)) {
            // The codes are tested in order; for example, 40002 fails the first test and takes the
            // second branch.
            if (response.errorCode == 0) {
                ToastUtils.showToast("umeng_comm_text_spammer_success");
            } else if (response.errorCode == 40002) {
                ToastUtils.showToast("umeng_comm_comment_text_spammered");
            } else {
                ToastUtils.showToast("umeng_comm_text_spammer_failed");
            }
        }
    }
}
