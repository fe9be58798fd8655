/*
 * Shows, in a three-column grid, the images liked by the user given in the arguments, fetched
 * through ApiClient in pages of 20 addressed by offset. A refresh resets the offset to 0 and
 * replaces the list, and load-more requests from the current offset and appends. After any
 * non-null page, both set the offset to the adapter's item count and keep load-more enabled only
 * when a full page came back. The latest request is held in pendingCall and cancelled on detach.
 */
package com.norvania.androidwallpaper.fragments.user.others;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.BundleKeys;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.views.lists.BaseListAdapter;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.items.PhotoItemView;
import com.norvania.androidwallpaper.views.widgets.items.PhotoItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_pull_recycler)
public class OthersWallpagerFragment extends BasePullRecyclerFragment
        implements ManagedFragmentPagerAdapter.ColumnPageFragment {

    WallpagerAdapter adapter;
    /**
     * Holds only the most recent request; each new load overwrites it, so onDetach cancels that
     * one alone.
     */
    public Call<List<Image>> pendingCall;
    /**
     * Index of the next item to request; after each non-null page it equals the number of items
     * held.
     */
    private int offset = 0;
    CommUser user;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            user = getArguments().getParcelable(BundleKeys.USER_KEY);
        }
        // Without a user the base setup is skipped and the fragment pops itself.
        if (user != null) {
            super.onViewCreated(view, savedInstanceState);
            view.setBackgroundColor(Color.TRANSPARENT);
        } else {
            popSelf();
        }
    }

    @Override
    protected void onViewReady(final PullRecyclerView pullRecyclerView) {
        // Three images per row.
        pullRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        adapter = new WallpagerAdapter();
        pullRecyclerView.setAdapter(adapter);
        pullRecyclerView.addItemDecoration(
                new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));
        showRefreshing();
    }

    @Override
    public void onDetach() {
        // Cancels the outstanding request, if there is one, as the fragment detaches.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        super.onDetach();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        // Starts again from the first item, so the page asked for is items 0 to 19.
        offset = 0;
        pendingCall = ApiClient.getApi().getLikeList(user.id, offset, 20);
        pendingCall.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> imageList) {
                if (imageList != null) {
                    adapter.replaceItemsDiff(imageList);
                    if (adapter.isEmpty()) {
                        showEmptyView("该用户尚未喜欢过相关壁纸",
                                R.drawable.empty_my_wallpaper_like);
                    }
                    // A page of 20 keeps load-more on; a page of 13 means the list has ended, so
                    // load-more is turned off.
                    setLoadMoreEnabled(imageList.size() >= 20);
                    // For example, offset becomes 20 after the first full page and 40 after the
                    // second.
                    offset = adapter.getItemCount();
                }
                // Also reached when imageList is null, so an empty adapter shows the empty layout
                // in that case too.
                if (adapter.isEmpty()) {
                    showEmptyLayout();
                }
                hideRefreshing();
            }

            @Override
            public void onError(RestError restError) {
                // A failed request reports the error on the parent and still hides the refresh
                // indicator.
                showErrorOnParent();
                hideRefreshing();
            }
        });
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // Asks for 20 items from the current offset; for example, offset 40 requests items 40 to
        // 59.
        pendingCall = ApiClient.getApi()
                .getLikeList(user.id, offset, 20);
        pendingCall.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> imageList) {
                if (imageList != null) {
                    adapter.addAll(imageList);
                    setLoadMoreEnabled(imageList.size() >= 20);
                    offset = adapter.getItemCount();
                }
                showLoadMoreComplete();
            }

            @Override
            public void onError(RestError restError) {
                // On error the offset is left unchanged, so the next load-more asks for the same
                // page again.
                showLoadMoreComplete();
            }
        });
    }

    /**
     * Each cell is a PhotoItemView wrapped in an anonymous ViewHolder; the view type argument is
     * ignored.
     */
    private static class WallpagerAdapter extends BaseListAdapter<Image, RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new RecyclerView.ViewHolder(PhotoItemView_.build(viewGroup.getContext())){};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((PhotoItemView)viewHolder.itemView).bind(get(i));
        }
    }

    @Override
    public String getTitle(Context context, int posInColumn) {
        // Shows posInColumn above the wallpaper label when it is positive, and the label alone
        // otherwise.
        if (posInColumn > 0) {
            return String.format("%d\n%s", posInColumn, context.getString(R.string.wallpager));
        }
        return String.format("%s", context.getString(R.string.wallpager));
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.WALLPAGER_OTHER;
    }

    @Override
    public void notifyDataChanged() {
        EventBusHelper.post(new OthersAboutPagerContainerFragment.RefreshEvent());
    }
}
