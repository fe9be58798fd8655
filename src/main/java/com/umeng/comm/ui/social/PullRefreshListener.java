/*
 * Turns a SwipeRefreshLayout pull gesture into a refresh call on the owning list page.
 */
package com.umeng.comm.ui.social;

import android.support.v4.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BaseListPage owner;

    PullRefreshListener(BaseListPage page) {
        owner = page;
    }

    @Override
    public void onRefresh() {
        owner.refresh();
    }
}
