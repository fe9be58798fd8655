/*
 * Lists the current user's exclusive wallpapers from the API in a three-column grid, 20 items per
 * request. onRefresh always requests page 0 and replaces the list. A full page turns on load-more
 * and sets the next page to 1. onLoadMore requests the stored page, appends the result and
 * advances the page number. Only the latest request is kept in pendingCall, and onDetach cancels
 * it. An empty result shows an error view whose button opens the activity tab.
 */
package com.norvania.androidwallpaper.fragments.user.wallpaper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.TransparentPageFragment;
import com.norvania.androidwallpaper.fragments.maintab.ActiveTabFragment_;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.CountListMode;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.PhotoItemView;
import com.norvania.androidwallpaper.views.widgets.items.PhotoItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_pull_recycler)
public class ExclusiveWallpaperFragment extends TransparentPageFragment implements ManagedFragmentPagerAdapter.ColumnPageFragment {

    /**
     * Next page for load-more: 1 after a full refresh, 0 after a short one, plus one for each
     * successful load-more.
     */
    int page = 0;

    /**
     * Each request overwrites this, so onDetach cancels only the most recent call.
     */
    Call<CountListMode<List<Image>>> pendingCall;

    /**
     * Created in onViewReady.
     */
    ExclusiveAdapter wallpaperAdapter;

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        pullRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        wallpaperAdapter = new ExclusiveAdapter();
        pullRecyclerView.setAdapter(wallpaperAdapter);
        pullRecyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));
        // Puts the page into its refreshing state as soon as the grid is set up; a reload click
        // does the same.
        showRefreshing();
    }

    @Override
    public void onDetach() {
        // Cancels the outstanding request when the fragment detaches.
        if(pendingCall != null) pendingCall.cancel();
        super.onDetach();
    }

    @Override
    protected void onReloadClick(View retryView) {
        showRefreshing();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        // Always fetches page 0, since the result replaces the whole list.
        pendingCall = ApiClient.getApi().getExclusiveWallpapers(CommunityManager.getInstance().getCurrentUserId(),0,20);
        pendingCall.enqueue(new ApiCallback<CountListMode<List<Image>>>(){
            @Override
            public void onSuccess(CountListMode<List<Image>> countListMode) {
                // A null body or list leaves the adapter untouched, and only the refresh indicator
                // is hidden.
                if (countListMode != null && countListMode.list != null) {
                    wallpaperAdapter.replaceItemsDiff(countListMode.list);
                    if (wallpaperAdapter.isEmpty()) {
                        // The empty state includes a button that pushes the activity tab fragment.
                        showErrorViewWithIcon("专属壁纸，我来当家做主~", R.drawable.empty_my_wallpaper_ex, "活动列表", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActiveTabFragment_.builder().create().pushFragment(view.getContext());
                            }
                        });
                    }
                    // 20 items turns load-more on and sets page to 1; 7 items turns it off and
                    // sets page to 0.
                    boolean canRefresh = countListMode.list.size() >= 20;
                    setLoadMoreEnabled(canRefresh);
                    page = canRefresh?1:0;
                }
                hideRefreshing();
            }

            @Override
            public void onError(RestError error) {
                // On failure the parent's error view and a toast are shown, and the indicator is
                // hidden as on success.
                showErrorOnParent();
                ToastUtils.getInstance().handleError(error);
                hideRefreshing();
            }
        });
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // Asks for the stored page with size 20 and appends the result.
        pendingCall = ApiClient.getApi().getExclusiveWallpapers(CommunityManager.getInstance().getCurrentUserId(),page,20);
        pendingCall.enqueue(new ApiCallback<CountListMode<List<Image>>>(){
            @Override
            public void onSuccess(CountListMode<List<Image>> countListMode) {
                // A null body leaves page unchanged, so the next load-more asks for the same page
                // again.
                if(countListMode!=null) {
                    // Appends as returned and advances page, so the next load-more asks for the
                    // following page.
                    wallpaperAdapter.addAll(countListMode.list);
                    page++;
                }
                // Called on both success and error so the load-more indicator always stops.
                showLoadMoreComplete();
            }

            @Override
            public void onError(RestError error) {
                ToastUtils.getInstance().handleError(error);
                showLoadMoreComplete();
            }
        });
    }

    @Override
    public String getTitle(Context context, int screenWidth) {
        // A positive width is placed on a first line, so 1080 gives "1080", a newline, then the
        // exclusive label. Zero or a negative width gives the label alone.
        if(screenWidth>0)
            return String.format("%d\n%s", screenWidth, context.getString(R.string.exclusive));
        else
            return String.format("%s", context.getString(R.string.exclusive));
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.EXCLUSIVE;
    }

    @Override
    public void notifyDataChanged() {
        EventBusHelper.post(new WallpagerPagerContainerFragment.ResetEvent());
    }

    /**
     * Binds plain photo items without any selection state.
     */
    private static class ExclusiveAdapter extends ViewItemAdapter<Image> {
        @Override
        protected View createItemView(Context context) {
            return PhotoItemView_.build(context);
        }

        @Override
        protected void bindItemView(View view, int position) {
            ((PhotoItemView) view).bind(get(position));
        }
    }
}
