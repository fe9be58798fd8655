/*
 * Shows the current user's liked wallpapers in a three-column grid of checkable photo items so
 * they can be picked for an album, loading them from the like-list endpoint 20 at a time.
 * onRefresh starts again from offset 0 and replaces the items, and onLoadMore appends from the
 * saved offset; after each successful page both set the offset to the adapter's item count. The
 * selection lives in the shared ImageManager singleton. ImageChangedEvent shows or hides the
 * confirm button, confirming posts AlbumUpdateEvent so AlbumCoverFragment can read the selection,
 * and leaving without confirming clears it. The bus registration made in onAttach is undone in
 * onDetach, which also cancels the last request.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.fragments.content.ContentPageFragment;
import com.norvania.androidwallpaper.fragments.maintab.LookAroundTabFragment_;
import com.norvania.androidwallpaper.managers.ImageManager;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

/**
 * 选择添加到专辑的壁纸
 */
@EFragment(R.layout.fragment_album_addition)
public class AlbumAdditionFragment extends BasePullRecyclerFragment {

    @ViewById(R.id.baffle)
    View baffle;

    @ViewById(R.id.toolbar_more)
    ImageView moreButton;

    LikedImageAdapter adapter;

    /**
     * Holds whichever like-list request started last, refresh or load-more, so onDetach can cancel
     * it; each new request overwrites it.
     */
    public Call<List<Image>> call;

    /**
     * Set only by the confirm click; popSelf reads it to decide whether the ImageManager selection
     * survives leaving this page.
     */
    private boolean addClicked = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusHelper.register(this);
    }

    @Override
    protected void onViewReady(PullRecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new LikedImageAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));
        showRefreshing();
    }

    @Override
    public void onDetach() {
        EventBusHelper.unregister(this);
        if (call != null) {
            call.cancel();
        }
        super.onDetach();
    }

    /**
     * The confirm button is hidden while the event reports an empty selection, and its icon is
     * reset to the confirm image in case the loading animation had replaced it.
     */
    public void onEvent(ImageManager.ImageChangedEvent event) {
        moreButton.setImageResource(R.drawable.tool_icon_sure);
        moreButton.setVisibility(event.empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the empty or error view and puts the list back into the refreshing state.
     */
    public void onEvent(ContentPageFragment.ActionCallback event) {
        hideEmptyView();
        showRefreshing();
    }

    @Click(R.id.toolbar_more)
    void onAddClicked(View view) {
        // Set before popSelf so that popSelf keeps the selection for the album page instead of
        // clearing it.
        addClicked = true;
        // The event carries no data: AlbumCoverFragment's handler copies ImageManager's current
        // images into its album.
        EventBusHelper.post(new AlbumCoverFragment.AlbumUpdateEvent());
        popSelf();
    }

    protected void showLoading() {
        baffle.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.loading_anim);
        // The cast assumes loading_anim is an animation-list drawable, and start() is needed
        // because an AnimationDrawable does not run on its own.
        AnimationDrawable loadingAnim = (AnimationDrawable) moreButton.getDrawable();
        loadingAnim.start();
    }

    protected void hideLoading() {
        Drawable drawable = moreButton.getDrawable();
        // The instanceof check avoids a ClassCastException when showLoading was never called and
        // the button still shows the static icon.
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable loading = (AnimationDrawable) drawable;
            loading.stop();
        }
        baffle.setVisibility(View.GONE);
        moreButton.setImageResource(R.drawable.tool_icon_sure);
    }

    @Override
    public void popSelf() {
        // 未确认添加就离开时清空已选壁纸
        if (!addClicked){
            ImageManager.getInstance().clear();
        }
        super.popSelf();
    }

    /**
     * Start of the next like-list page; after each successful page it equals the item count, e.g.
     * 20 after the first full page and 40 after one load-more.
     */
    private int offset = 0;

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        offset = 0;
        call = ApiClient.getApi().getLikeList(
                CommunityManager.getInstance().getCurrentUserId(),
                offset,
                20);
        call.enqueue(new ApiCallback<List<Image>>() {

            @Override
            public void onSuccess(List<Image> images) {

                if (images != null) {
                    // The first page replaces the whole list instead of appending to it.
                    adapter.replaceItemsDiff(images);
                    if (adapter.isEmpty()) {
                        // When the first page is empty, an illustrated error view takes the grid's
                        // place, with a button that opens the look-around tab.
                        showErrorViewWithIcon("这么多壁纸，就没有喜欢的吗？", R.drawable.empty_my_wallpaper_like, "随便看看", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LookAroundTabFragment_.builder().newFragment().pushFragment(v.getContext());
                            }
                        });
                    }
                    // A page shorter than 20 means nothing more is left, so load-more is turned
                    // off; a page of exactly 20 keeps it on even if no items follow.
                    setLoadMoreEnabled(images.size() >= 20);
                    offset = adapter.getItemCount();
                }
                // Also reached when the body is null, so an empty grid still gets the empty
                // layout.
                if (adapter.isEmpty()) {
                    showEmptyLayout();
                }
                hideRefreshing();
            }

            @Override
            public void onError(RestError error) {
                // A failed refresh leaves any items already shown in place and shows no toast.
                hideError();
                hideRefreshing();
            }
        });
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        call = ApiClient.getApi().getLikeList(
                CommunityManager.getInstance().getCurrentUserId(),
                offset,
                20);
        call.enqueue(new ApiCallback<List<Image>>() {

            @Override
            public void onSuccess(List<Image> images) {

                if (images != null) {
                    // Appends, and the offset then moves past the new items, e.g. from 20 to 40.
                    adapter.addAll(images);
                    setLoadMoreEnabled(images.size() >= 20);
                    offset = adapter.getItemCount();
                }
                showLoadMoreComplete();
            }

            @Override
            public void onError(RestError error) {
                // Load-more failures are reported with a toast, unlike refresh failures.
                ToastUtils.getInstance().handleError(error);
                showLoadMoreComplete();
            }
        });
    }

    private class LikedImageAdapter extends ViewItemAdapter<Image> {


        /**
         * Never reassigned in this class, so every item view is bound as checkable.
         */
        boolean checkable = true;

        @Override
        protected View createItemView(Context context) {
            return PhotoCheckableItemView_.build(context);
        }

        @Override
        protected void bindItemView(View view, int position) {
            ((PhotoCheckableItemView) view).bind(get(position), checkable);
        }
    }
}
