/*
 * Handles a load-more page: clears the loading indicator, and on a non-error response moves the
 * cursor to nextCursor before merging the users through handleFriendsPage.
 */
package com.umeng.comm.ui.social;

import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.nets.responses.UserListResponse;
import com.umeng.comm.core.nets.utils.NetworkUtils;

class FriendsLoadMoreCallback implements Callbacks.TypedCallback<UserListResponse> {
    final FriendsListPage owner;

    FriendsLoadMoreCallback(FriendsListPage friendsListPage) {
        owner = friendsListPage;
    }

    @Override
    public void onSuccess(UserListResponse result) {
        handleLoadMoreResult(result);
    }

    @Override
    public void onFinish() {

    }

    public void handleLoadMoreResult(UserListResponse response) {
        owner.refreshLayout.setLoading(false);
        if (!NetworkUtils.isErrorResponse(response)) {
            // An empty nextCursor here makes the next loadMore stop without a request.
            owner.cursor = response.nextCursor;
            owner.handleFriendsPage(response);
        }
    }
}
