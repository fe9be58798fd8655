/*
 * Lists the albums the current user has created as one pager column, loading them 20 per page and
 * opening an album's detail page when an item is tapped. onRefresh resets page to 0 and replaces
 * the list, onLoadMore requests the current page and appends, and each successful response
 * advances page. An AlbumCreatedEvent from the album editor puts the list back into the refreshing
 * state. notifyDataChanged posts ReloadEvent for the pager container, and getTitle builds the
 * column label with an optional count. The bus registration made in onCreate is removed in
 * onDestroy, and the last request is cancelled in onDetach.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.AlbumDetailFragment_;
import com.norvania.androidwallpaper.fragments.TransparentPageFragment;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.AlbumItemView;
import com.norvania.androidwallpaper.views.widgets.items.AlbumItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

import retrofit.Call;

/**
 * 创建的专辑
 */
@EFragment(R.layout.fragment_album_creater)
public class AlbumCreaterFragment extends TransparentPageFragment implements ManagedFragmentPagerAdapter.ColumnPageFragment, PullRecyclerView.OnPullListener {

    /**
     * Page index sent to the server; reset to 0 on refresh and advanced after a refresh or
     * load-more succeeds.
     */
    int page;

    AlbumAdapter adapter;
    /**
     * Only the latest request is kept, for onDetach to cancel.
     */
    Call<List<Album>> call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    protected void onViewReady(PullRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new AlbumAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));
        // The listener expects each item view's tag to be its Album and ignores taps on items
        // whose tag is null.
        recyclerView.setOnItemClickListener(createItemClickListener());
        showRefreshing();
    }

    private PullRecyclerView.OnItemClickListener createItemClickListener() {
        return new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Album album = (Album) view.getTag();
                if (album != null) {
                    // The detail page gets only the album id, under the key album_id, and slides
                    // in from the right.
                    addFragmentWithAnim(((AlbumDetailFragment_.AlbumDetailFragmentBuilder) AlbumDetailFragment_.builder().arg("album_id", album.id)).create(),
                            R.anim.slide_right_in, R.anim.slide_right_out);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    public void onEvent(AlbumCreatedEvent event) {
        // After an album is created or updated, the list is shown as refreshing again.
        showRefreshing();
    }

    @Override
    public void onRefresh(RecyclerView recyclerView) {
        // Any empty view left from an earlier refresh is hidden before the new request goes out.
        hideEmptyView();
        page = 0;
        // Because page was just reset, the first refresh always asks for page 0 with 20 albums per
        // page.
        call = ApiClient.getApi().getMyCreateAlbums(
                CommunityManager.getInstance().getCurrentUserId(),
                1,
                page, 20);
        call.enqueue(new ApiCallback<List<Album>>() {

            @Override
            public void onSuccess(List<Album> albums) {
                if (albums != null) {
                    adapter.replaceItemsDiff(albums);
                    // A full notifyDataSetChanged follows the diff replacement and redraws every
                    // row.
                    adapter.notifyDataSetChanged();
                    if (adapter.isEmpty()) {
                        // The empty view is considered only after a non-null response.
                        showEmptyView("创建一个属于你的专辑吧~", R.drawable.empty_my_album_like);
                    }
                    // A short page ends load-more, e.g. 12 albums turn it off while 20 keep it on.
                    setLoadMoreEnabled(albums.size() >= 20);
                }
                // Advanced even when the body is null, so the first load-more after any successful
                // refresh asks for page 1.
                page++;
                hideRefreshing();
            }

            @Override
            public void onError(RestError error) {
                // A failed refresh keeps the current list and shows no message.
                hideRefreshing();
            }
        });
    }

    @Override
    public void onLoadMore(RecyclerView recyclerView) {
        // Load-more reads the id from the CommUser object, while refresh uses getCurrentUserId().
        CommUser user = CommunityManager.getInstance().getCurrentUser();
        call = ApiClient.getApi().getMyCreateAlbums(
                user.id,
                1,
                page,
                20);
        call.enqueue(new ApiCallback<List<Album>>() {

            @Override
            public void onSuccess(List<Album> albums) {
                if (albums != null) {
                    // page is advanced after a load-more, so the next load-more asks for the
                    // following page.
                    adapter.addAll(albums);
                    page++;
                    adapter.notifyDataSetChanged();
                    setLoadMoreEnabled(albums.size() >= 20);
                }
                // Called in both callbacks so the load-more indicator stops whether the request
                // succeeds or fails.
                showLoadMoreComplete();
            }

            @Override
            public void onError(RestError error) {
                // The failure is silent and page is not advanced, so the next load-more asks for
                // the same page again.
                showLoadMoreComplete();
            }
        });
    }

    @Override
    public void onDetach() {
        if (call != null) {
            call.cancel();
        }
        super.onDetach();
    }

    @Click(2131558713)
    public void onCreateClicked(View view) {
        Navigator.openNewAlbumCover(view.getContext());
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.ALBUM_CREATER;
    }

    @Override
    public void notifyDataChanged() {
        // Data changes in this column are passed to the pager container as a ReloadEvent instead
        // of being handled here.
        EventBusHelper.post(new AlbumPagerContainerFragment.ReloadEvent());
    }

    @Override
    public String getTitle(Context context, int count) {
        // A positive count gives a two-line label, e.g. 3 yields "3", a newline, then the
        // my_create string; zero or less yields just the string.
        if (count > 0) {
            return String.format("%d\n%s", count, context.getString(R.string.my_create));
        } else {
            return String.format("%s", context.getString(R.string.my_create));
        }
    }

    private static class AlbumAdapter extends ViewItemAdapter<Album> {

        @Override
        protected View createItemView(Context context) {
            AlbumItemView albumView = AlbumItemView_.build(context);
            // Made editable once at creation; bindItemView only rebinds the album, so every reused
            // view stays editable.
            albumView.setEditable(true);
            return albumView;
        }

        @Override
        protected void bindItemView(View view, int position) {
            AlbumItemView albumView = (AlbumItemView) view;
            albumView.bind(get(position));
        }
    }

    /**
     * Carries no data; receivers use it only as a signal to reload.
     */
    public static class AlbumCreatedEvent implements EventBusHelper.BusEvent {

    }
}
