/*
 * Shows the fans count read from the local database, but only as a first value, so a nonzero count
 * already held by the presenter, for example one set by UserInfoCallback, is kept.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

class FansCountCallback extends SimpleCallback {
    final UserTopicPresenter presenter;

    FansCountCallback(UserTopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        this.onCountLoaded((Integer)object);
    }

    public void onCountLoaded(Integer integer) {
        // Zero on the presenter means "not set yet": presenter 0 with result 5 shows 5, presenter
        // 12 with result 5 keeps 12, and a result of 0 is ignored.
        if (this.presenter.fansCount == 0 && integer > 0) {
            this.presenter.fansCount = integer;
            this.presenter.view.setFansCount(this.presenter.fansCount);
        }
    }
}
