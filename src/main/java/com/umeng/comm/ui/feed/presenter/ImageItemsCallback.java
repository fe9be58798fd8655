/*
 * Handles the first image-list response for ImageItemsPresenter. On success it stores the
 * next-page cursor once and hands the response to handleImageList.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.ImageListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

class ImageItemsCallback implements TypedCallback {

    final ImageItemsPresenter presenter;

    ImageItemsCallback(ImageItemsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        handleResult((ImageListResponse) data);
    }

    @Override
    public void onFinish() {
    }

    public void handleResult(ImageListResponse response) {
        if (!NetworkUtils.isFailure(response)) {
            // 第一次请求回来时保存cursor
            if (TextUtils.isEmpty(presenter.cursor) && presenter.firstPage.get()) {
                presenter.cursor = response.nextPageToken;
                presenter.firstPage.set(false);
            }
            presenter.handleImageList(response);
        }
    }
}
