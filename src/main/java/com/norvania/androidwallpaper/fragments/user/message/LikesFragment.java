/*
 * Shows a paged list of Like entries as one tab of the message pager, with each row drawn by
 * MessageItemView. onViewReady attaches a vertical list and adapter and shows the refresh
 * indicator; onRefresh resets page to 0 and loads the first result, and onLoadMore requests the
 * current page and then moves the counter on. A failed response from the community service shows
 * its title as a toast and leaves the items as they were. The pager gets this tab's label from
 * getTitle and its column from getPagerColumn.
 */
package com.norvania.androidwallpaper.fragments.user.message;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.community.UMResponCode;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.MessageItemView;
import com.norvania.androidwallpaper.views.widgets.items.MessageItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.LikeListResponse;

import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_pull_recycler)
public class LikesFragment extends BasePullRecyclerFragment
        implements ManagedFragmentPagerAdapter.ColumnPageFragment {

    private LikesAdapter adapter;
    /**
     * Next page to request: set to 1 after a successful refresh and incremented after each
     * successful load-more.
     */
    private int page = 0;

    @Override
    protected void onViewReady(PullRecyclerView rv) {
        // A vertical, non-reversed linear list; the adapter is created here, so both network
        // callbacks depend on onViewReady having run first.
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new LikesAdapter();
        rv.setAdapter(adapter);

        showRefreshing();
    }

    @Override
    protected void onRefresh(RecyclerView rv) {
        page = 0;
        CommunityManager.getInstance().fetchFeedList(page, new SimpleCallback<LikeListResponse>() {

            @Override
            public void onSuccess(LikeListResponse response) {
                if (UMResponCode.isSuccess(response)) {
                    // The result is passed as a raw List so that it fits the adapter's Like item
                    // type.
                    adapter.replaceItemsDiff((List) response.result);
                    // The empty layout is shown only after a successful response that leaves no
                    // items; an error keeps whatever was listed before.
                    if (adapter.isEmpty()) {
                        showEmptyLayout();
                    }
                    // The next load-more asks for page 1.
                    page = 1;
                } else {
                    ToastUtils.getInstance().showToast(UMResponCode.getTitle(response));
                }
                // Runs on both branches, so the refresh indicator clears whether or not the
                // response succeeded.
                hideRefreshing();
            }
        });
    }

    @Override
    protected void onLoadMore(RecyclerView rv) {
        CommunityManager.getInstance().fetchFeedList(page, new SimpleCallback<LikeListResponse>() {

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(LikeListResponse response) {
                if (UMResponCode.isSuccess(response)) {
                    adapter.replaceItemsDiff((List) response.result);
                    // An empty page turns load-more off; the page counter still advances on
                    // success.
                    setLoadMoreEnabled(!response.result.isEmpty());
                    ++page;
                } else {
                    ToastUtils.getInstance().showToast(UMResponCode.getTitle(response));
                }
                // The load-more indicator is stopped on both success and error.
                showLoadMoreComplete();
            }
        });
    }

    @Override
    public String getTitle(Context context, int number) {
        // The count goes on the first line and the localized likes label on the second; for
        // example, number 5 gives "5", a newline, then the label.
        return String.format("%d\n%s", number, context.getString(R.string.likes));
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.ALBUM_LIKE;
    }

    @Override
    public void notifyDataChanged() {
    }

    /**
     * Builds each row as a MessageItemView and fills it from the Like at that position.
     */
    private static class LikesAdapter extends ViewItemAdapter<Like> {

        @Override
        protected View createItemView(Context context) {
            return MessageItemView_.buildFromContext(context);
        }

        @Override
        protected void bindItemView(View view, int position) {
            MessageItemView mv = (MessageItemView) view;
            mv.bindLike(get(position));
        }
    }

    public void onEvent(CommunityManager.LikeCountEvent event) {
    }
}
