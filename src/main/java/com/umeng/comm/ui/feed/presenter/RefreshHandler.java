/*
 * A Handler created without a Looper argument, so it is bound to the Looper of the thread that
 * constructs it. While the presenter's pending task is unfinished, it re-posts message 1 every 100
 * ms. Polling stops once the task reports finished or another message arrives.
 */
package com.umeng.comm.ui.feed.presenter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final TopicListPresenter presenter;

    RefreshHandler(TopicListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        // check again after 100 ms until the pending task is finished
        if (msg.what == 1 && !this.presenter.pendingTask.isFinished()) {
            // The message is re-sent through presenter.handler rather than through this instance,
            // so the loop continues on whichever handler that field holds.
            this.presenter.handler.sendEmptyMessageDelayed(1, 100L);
        }
    }
}
