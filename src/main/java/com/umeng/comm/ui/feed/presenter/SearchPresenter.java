/*
 * Runs a keyword search by starting a feed query and a user query back to back, each with its own
 * callback that updates SearchResultView. loadMoreSearchResults requests further pages one at a
 * time, guarded by the loading flag and searchToken. search rejects an empty keyword with a toast
 * before touching the view.
 */
package com.umeng.comm.ui.feed.presenter;

import android.text.TextUtils;

import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.core.nets.responses.PagedListResponse;
import com.umeng.comm.ui.mvpview.SearchResultView;

public class SearchPresenter extends FeedListPresenter2 {

    /**
     * Next-page token written by SearchTextCallback. While it is empty, loadMoreSearchResults only
     * shows the load-over toast.
     */
    String searchToken = "";
    /**
     * True while a next-page request is pending. SearchTextCallback clears it on both the error
     * and success paths.
     */
    boolean loading = false;
    SearchResultView searchView;

    public SearchPresenter(SearchResultView view) {
        super(view);
        this.searchView = view;
    }

    @Override
    public void refresh() {
    }

    public void loadMoreSearchResults() {
        // A call made while a request is pending gets the same toast as reaching the end, and it
        // also stops the refresh indicator.
        if (TextUtils.isEmpty(searchToken) || loading) {
            ToastUtils.showToast("umeng_comm_text_load_over");
            searchView.onRefreshEnd();
            return;
        }
        loading = true;
        api.fetchNextPageData(pageToken, PagedListResponse.class, new SearchTextCallback(this));
    }

    @Override
    public void onPause() {

    }

    public void search(String searchText) {
        if (TextUtils.isEmpty(searchText)) {
            ToastUtils.showToast("umeng_comm_topic_search_no_keyword");
            return;
        }
        searchView.onSearchStart();
        api.searchFeeds(searchText, new SearchFeedCallback(this));
        api.searchUsers(searchText, new SearchUserCallback(this));
    }

    public String getSearchToken() {
        return searchToken;
    }

}
