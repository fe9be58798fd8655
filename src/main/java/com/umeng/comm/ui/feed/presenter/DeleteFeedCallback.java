/*
 * Handles the reply to deleting a feed for FeedDetailFragment. On errCode 0 it tells the
 * fragment's view, if one is set, then runs the fragment's notifyFeedDeleted and afterFeedDeleted
 * in that order. Every valid reply shows a success or failure toast.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.Callbacks.ResponseCallback;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.ToastUtils;

class DeleteFeedCallback implements ResponseCallback {
    final FeedDetailFragment presenter;

    DeleteFeedCallback(FeedDetailFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
    }
    
    @Override
    public void onSuccess(Object obj) {
        handleDeleteResponse((Response)obj);
    }
    
    public void handleDeleteResponse(Response response) {
        // An invalid reply does nothing at all, since both the updates and the toast sit inside
        // this check.
        if (!NetworkUtils.isInvalidResponse(response)) {
            if (response.errCode == 0) {
                if (presenter.view != null) {
                    presenter.view.onFeedDeleted();
                }
                presenter.notifyFeedDeleted();
                presenter.afterFeedDeleted();
            }
            ToastUtils.showToast(response.errCode == 0 ? "umeng_comm_delete_success"
                    : "umeng_comm_delete_failed");
        }
    }
}
