/*
 * Shows the user half of a search result screen. It clears the view's user list, shows or hides
 * the user empty view depending on whether the response holds users, then passes that list to
 * showUsers.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.PagedListResponse;

import java.util.List;

class SearchUserCallback extends SimpleCallback{

    final SearchPresenter presenter;

    SearchUserCallback(SearchPresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((PagedListResponse) obj);
    }

    public void handleResponse(PagedListResponse response) {
        List<CommUser> users = (List<CommUser>) response.data;
        presenter.searchView.getUserDataSource().clear();
        if (users == null || users.size() == 0) {
            presenter.searchView.showUserEmptyView();
        } else {
            presenter.searchView.hideUserEmptyView();
        }
        // Called in both branches, so showUsers receives null or an empty list when the response
        // has no users.
        presenter.searchView.showUsers(users);
    }
}
