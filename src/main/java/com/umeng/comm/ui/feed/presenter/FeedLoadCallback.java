/*
 * Handles the reply to loading one feed for FeedDetailFragment. It hides the loading state and
 * reports an invalid reply as a load failure. For errCode 20001 it shows a toast and finishes the
 * host activity; otherwise it shows the returned feed.
 */
package com.umeng.comm.ui.feed.presenter;

import android.app.Activity;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.FeedDetailResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;
import com.umeng.comm.core.utils.ToastUtils;

class FeedLoadCallback extends SimpleCallback {
    final FeedDetailFragment presenter;

    FeedLoadCallback(FeedDetailFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
	public void onSuccess(Object obj) {
		 handleLoadResponse((FeedDetailResponse) obj);
	}
    
    public void handleLoadResponse(FeedDetailResponse response) {
        presenter.view.showLoading(false);
        if (NetworkUtils.isInvalidResponse(response))
            presenter.view.onLoadFailed();
        else if (response.errCode == 20001) {
            // The fragment's context is cast to Activity to finish the screen, so it must be an
            // Activity when this code arrives.
            ToastUtils.showToast("umeng_comm_feed_unavailable");
            ((Activity) presenter.context).finish();
        } else {
            presenter.view.showFeedItem(response.result);
        }
    }
}
