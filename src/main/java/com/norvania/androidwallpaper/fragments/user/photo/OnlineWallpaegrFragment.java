/*
 * Pages through the current user's liked images 20 at a time into a three-column pull-to-refresh
 * grid. Refresh reloads from offset 0 and replaces the list, while load-more continues from offset
 * and appends to it. After each successful response, offset becomes the number of items shown, and
 * load-more stays enabled only while a full page arrives. call holds the most recent request so
 * that onDetach can cancel it.
 */
package com.norvania.androidwallpaper.fragments.user.photo;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.TransparentPageFragment;
import com.norvania.androidwallpaper.fragments.maintab.LookAroundTabFragment_;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.PhotoItemView;
import com.norvania.androidwallpaper.views.widgets.items.PhotoItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_pull_recycler)
public class OnlineWallpaegrFragment extends TransparentPageFragment implements ManagedFragmentPagerAdapter.PageTitleProvider {
    /**
     * The next request's start index; for example, after two full pages it is 40.
     */
    private int offset = 0;

    private String userId;

    ImageAdapter adapter;

    /**
     * Holds only the latest request: a refresh started while a load-more is pending overwrites the
     * reference.
     */
    public Call<List<Image>> call;

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        pullRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ImageAdapter();
        pullRecyclerView.setAdapter(adapter);
        // The grid gets the same three columns and tiny spacing as the local photos grid.
        pullRecyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));
        showRefreshing();
    }

    @Override
    public void onDetach() {
        if (call != null) {
            // Cancels the request in flight when the fragment detaches.
            call.cancel();
        }
        super.onDetach();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        // Reset so that a refresh always fetches the first page.
        offset = 0;

        call = ApiClient.getApi().getLikeList(CommunityManager.getInstance().getCurrentUserId(), offset, 20);
        call.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> model) {
                if (model != null) {
                    // A refresh replaces the list instead of appending to it.
                    adapter.replaceItemsDiff(model);
                    if (adapter.isEmpty()) {
                        // If nothing is liked, an error view is shown with a prompt and a button
                        // that pushes LookAroundTabFragment_ so the user can browse.
                        showErrorView("这么多壁纸，就没有喜欢的吗？", "随便看看", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LookAroundTabFragment_.builder().newFragment().pushFragment(v.getContext());
                            }
                        });
                    }
                    // A short page marks the end. For example, 13 results disable load-more, while
                    // exactly 20 keep it enabled even if the next page comes back empty.
                    setLoadMoreEnabled(model.size() >= 20);
                    // The offset comes from the adapter count, not the response size, so it
                    // matches what is shown.
                    offset = adapter.getItemCount();
                }

                // This is also reached when the response is null, so an empty grid still gets the
                // empty layout.
                if (adapter.isEmpty()) {
                    showEmptyLayout();
                }
                hideRefreshing();
            }

            @Override
            public void onError(RestError err) {
                // On failure the parent shows its error state and the spinner stops.
                showErrorOnParent();
                hideRefreshing();
            }
        });
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {

        // Continues from where the last successful response left off.
        call = ApiClient.getApi().getLikeList(CommunityManager.getInstance().getCurrentUserId(), offset, 20);
        call.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> model) {
                if (model != null) {
                    // Load-more appends rather than replacing the list.
                    adapter.addAll(model);
                    setLoadMoreEnabled(model.size() >= 20);
                    offset = adapter.getItemCount();
                }
                // Reached whether or not the response is null, and the error branch below does the
                // same, so the load-more footer always stops.
                showLoadMoreComplete();
            }

            @Override
            public void onError(RestError err) {
                showLoadMoreComplete();
            }
        });
    }

    @Override
    public String getTitle(Context ctx, int pos) {
        return ctx.getString(R.string.online_wallpaegr);
    }

    private static class ImageAdapter extends ViewItemAdapter<Image> {
        @Override
        protected View createItemView(Context ctx) {
            PhotoItemView view = PhotoItemView_.build(ctx);
            // personalMode is set on every grid cell built here.
            view.personalMode = true;
            return view;
        }

        @Override
        protected void bindItemView(View view, int pos) {
            ((PhotoItemView) view).bind(get(pos));
        }
    }
}
