/*
 * Turns a RefreshLayout load-more event into a loadMore call on the owning list page.
 */
package com.umeng.comm.ui.social;

import com.umeng.comm.ui.widgets.RefreshLayout;

class LoadMoreListener implements RefreshLayout.OnLoadMoreListener{

    final BaseListPage owner;

    LoadMoreListener(BaseListPage page) {
        owner = page;
    }

    @Override
    public void onLoadMore() {
        owner.loadMore();
    }
}
