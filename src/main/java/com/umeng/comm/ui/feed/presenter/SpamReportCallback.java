/*
 * Shows the outcome of reporting a feed as spam. errCode 0 gets a success toast, and 40002 and
 * 40004 share one toast. Any other code gets a failure toast, and an invalid reply shows nothing.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.UsernameCheckResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.ToastUtils;

class SpamReportCallback implements TypedCallback {
    final FeedLikeCallback presenter;

    SpamReportCallback(FeedLikeCallback presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleSpamResponse((UsernameCheckResponse) obj);
    }

    public void handleSpamResponse(UsernameCheckResponse response) {
        if (!NetworkUtils.isInvalidResponse(response)) {
            if (response.errCode == 0) {
                ToastUtils.showToast("umeng_comm_text_spammer_success");
            } else if (response.errCode == 40002) {
                ToastUtils.showToast("umeng_comm_text_spammered");
            } else if (response.errCode == 40004) {
                ToastUtils.showToast("umeng_comm_text_spammered");
            } else {
                ToastUtils.showToast("umeng_comm_text_spammer_failed");
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
