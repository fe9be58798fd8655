/*
 * Handles a refresh response: stops the refreshing indicator and, for a non-error response, merges
 * its users into the page through handleFriendsPage.
 */
package com.umeng.comm.ui.social;

import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.responses.UserListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

class FriendsRefreshCallback implements Callbacks.TypedCallback<UserListResponse> {
    final FriendsListPage owner;

    FriendsRefreshCallback(FriendsListPage friendsListPage) {
        owner = friendsListPage;
    }

    @Override
    public void onSuccess(UserListResponse response) {
        handleRefreshResult(response);
    }

    @Override
    public void onFinish() {
        owner.refreshLayout.setRefreshing(true);
    }

    public void handleRefreshResult(UserListResponse o) {
        owner.refreshLayout.setRefreshing(false);
        if (!NetworkUtils.isErrorResponse(o)) {
            // 只在第一次刷新时记录下一页的游标
            if (owner.firstPage.get()) {
                owner.cursor = o.nextCursor;
                owner.firstPage.set(false);
            }
            owner.handleFriendsPage(o);
        }
    }

}
