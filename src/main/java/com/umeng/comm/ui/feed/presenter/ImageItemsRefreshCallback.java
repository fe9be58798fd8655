/*
 * Handles a next-page image response for ImageItemsPresenter by replacing its cursor and passing
 * the response to handleImageList.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.ImageListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

class ImageItemsRefreshCallback extends SimpleCallback {

    final ImageItemsPresenter presenter;

    ImageItemsRefreshCallback(ImageItemsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object data) {
        handleResult((ImageListResponse) data);
    }

    public void handleResult(ImageListResponse response) {
        if (NetworkUtils.isFailure(response)) {
            if (response.errorCode == 0) {
                presenter.cursor = "";
            }
        } else {
            String cursor = response.nextPageToken;
            // The cursor is replaced even with an empty token, which stops further loadMore
            // requests.
            presenter.cursor = cursor;
            // A token that is the literal string "null" is treated like no token, so paging ends.
            if (!TextUtils.isEmpty(cursor) && "null".equals(cursor)) {
                presenter.cursor = "";
            }
            presenter.handleImageList(response);
        }
    }
}
