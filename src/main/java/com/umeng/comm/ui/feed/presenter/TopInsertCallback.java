/*
 * Passes feeds loaded from the database to FeedListPresenter2.addItems.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

import java.util.List;

class TopInsertCallback extends SimpleCallback {
    final FeedListPresenter2 presenter;

    TopInsertCallback(FeedListPresenter2 presenter) {
        super();
        this.presenter = presenter;
    }
    @Override
    public void onSuccess(Object obj) {
        handleInsertResponse((List<FeedItem>) obj);
    }

    public void handleInsertResponse(List<FeedItem> feedItems) {
    	// addItems drops pinned and held duplicates, filters the rest, appends them and redraws;
    	// its boolean argument is not read there.
    	presenter.addItems(feedItems, true);
    }
}
