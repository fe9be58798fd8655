/*
 * Shows the albums of the user passed in the arguments as a pull-to-refresh list, fetching one
 * page of 20 per request from the album API. onRefresh reloads from page 0 and onLoadMore appends
 * the next page; both share the page counter and the albumsCall field. The first refresh starts as
 * soon as the list is set up. Tapping an album opens its detail fragment, and notifyDataChanged
 * asks the about container to redraw its tabs. The fragment stays registered on the event bus from
 * attach to detach.
 */
package com.norvania.androidwallpaper.fragments.user.others;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.constants.BundleKeys;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.AlbumDetailFragment_;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.fragments.maintab.AlbumTabFragment;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.AlbumItemView;
import com.norvania.androidwallpaper.views.widgets.items.AlbumItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_pull_recycler)
public class OthersAlbumFragment extends BasePullRecyclerFragment implements ManagedFragmentPagerAdapter.ColumnPageFragment {

    static final int FIRST_PAGE = 1;
    AlbumAdapter adapter;
    /**
     * User whose albums are listed, read from the arguments in onViewCreated.
     */
    CommUser user;
    /**
     * Next page index to request; onRefresh resets it to 0, and every successful response advances
     * it, even when the list is null.
     */
    int page;
    /**
     * Holds only the most recent request; each refresh or load overwrites it, and onDetach cancels
     * whatever it holds.
     */
    Call<List<Album>> albumsCall;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            user = getArguments().getParcelable(BundleKeys.USER_KEY);
        }
        // No request can be built without a user, so the fragment pops itself and returns before
        // the base setup and the transparent background are applied.
        if (user == null) {
            popSelf();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(pullRecyclerView.getContext()));
        adapter = new AlbumAdapter();
        adapter.setOnItemClickListener(createItemClickListener());
        pullRecyclerView.setAdapter(adapter);
        pullRecyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));

        // The first load starts here, right after the adapter exists, since the refresh callback
        // writes into it.
        onRefresh(pullRecyclerView.getRecyclerView());
        showRefreshing();
    }

    private PullRecyclerView.OnItemClickListener createItemClickListener() {
        return new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the Album kept as the item view's tag; a view without one is ignored.
                Album item = (Album) view.getTag();
                if (item != null) {
                    addFragmentWithAnim(((AlbumDetailFragment_.AlbumDetailFragmentBuilder) AlbumDetailFragment_.builder().arg("album_id", item.id)).create(),
                            R.anim.slide_right_in, R.anim.slide_right_out);
                }
            }
        };
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // Request arguments are the viewer's id, the listed user's id, a constant 1, the page
        // index and a page size of 20.
        page = 0;
        albumsCall = ApiClient.getApi().getMyAlbums(
                CommunityManager.getInstance().getCurrentUserId(), user.id, 1, page, 20
        );
        albumsCall.enqueue(new ApiCallback<List<Album>>() {
            @Override
            public void onSuccess(List<Album> albums) {
                if (albums != null) {
                    adapter.replaceItemsDiff(albums);
                    if (adapter.isEmpty()) {
                        showEmptyView("\u8be5\u7528\u6237\u5c1a\u672a\u521b\u5efa\u8fc7\u76f8\u5173\u4e13\u8f91", R.drawable.empty_my_wallpaper_ex);
                    }
                    // A full page suggests more may follow. For example, a first reply of 20
                    // albums enables load more and leaves page at 1; a later reply of 7 disables
                    // it and leaves page at 2.
                    setLoadMoreEnabled(albums.size() >= 20);
                }
                page++;
                hideRefreshing();
            }

            @Override
            public void onError(RestError restError) {
                hideRefreshing();
            }
        });
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        albumsCall = ApiClient.getApi().getMyAlbums(
                CommunityManager.getInstance().getCurrentUserId(), user.id, 1, page, 20
        );
        albumsCall.enqueue(new ApiCallback<List<Album>>() {
            @Override
            public void onSuccess(List<Album> albums) {
                if (albums != null) {
                    adapter.addAll(albums);
                    adapter.notifyDataSetChanged();
                    setLoadMoreEnabled(albums.size() >= 20);
                }
                page++;
                showLoadMoreComplete();
            }

            // On failure page is not advanced, so the next load more asks for the same page again.
            @Override
            public void onError(RestError restError) {
                showLoadMoreComplete();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusHelper.register(this);
    }

    @Override
    public void onDetach() {
        if (albumsCall != null) {
            albumsCall.cancel();
        }
        EventBusHelper.unregister(this);
        super.onDetach();
    }

    /**
     * Reacts to the album tab's event only by clearing the empty view and showing the refreshing
     * indicator; no request is started here.
     */
    public void onEvent(AlbumTabFragment.EventSubscriber event) {
        hideEmptyView();
        showRefreshing();
    }

    @Override
    public String getTitle(Context context, int count) {
        // With count 5 the title is 5, a line break, then the album label; with 0 or less it is
        // only the label.
        if (count > 0) {
            return String.format("%d\n%s", count, context.getString(R.string.album));
        } else {
            return String.format("%s", context.getString(R.string.album));
        }
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.ALBUM_OTHER;
    }

    @Override
    public void notifyDataChanged() {
        // The about container answers this, while resumed, by redrawing its tab strip.
        EventBusHelper.post(new OthersAboutPagerContainerFragment.RefreshEvent());
    }

    /**
     * Each row view comes from AlbumItemView_.build and is filled by AlbumItemView.bind with the
     * album at its position.
     */
    private static class AlbumAdapter extends ViewItemAdapter<Album> {

        @Override
        protected View createItemView(Context context) {
            return AlbumItemView_.build(context);
        }

        @Override
        protected void bindItemView(View viewItem, int position) {
            ((AlbumItemView) viewItem).bind(this.get(position));
        }
    }

}
