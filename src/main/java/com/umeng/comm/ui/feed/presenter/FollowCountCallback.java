/*
 * Fills in the presenter's follow count from the local database query, only when the presenter
 * still holds zero.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.callback.Callbacks.SimpleCallback;

class FollowCountCallback extends SimpleCallback {
    final UserTopicPresenter presenter;

    FollowCountCallback(UserTopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object object) {
        this.onCountLoaded((Integer)object);
    }

    public void onCountLoaded(Integer integer) {
        // Example: followCount 0 and a result of 4 set and show 4. An existing count such as 9 is
        // kept, and a result of 0 is skipped.
        if (this.presenter.followCount == 0 && integer > 0) {
            this.presenter.followCount = integer;
            this.presenter.view.setFollowCount(this.presenter.followCount);
        }
    }
}
