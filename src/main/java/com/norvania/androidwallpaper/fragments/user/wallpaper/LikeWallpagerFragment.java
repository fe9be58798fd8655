/*
 * Shows the current user's liked wallpapers in a three-column pull-to-refresh grid, fetched 20 at
 * a time from a running offset, and lets the user select several and unlike them in one batch. It
 * works with its parent container only through event-bus StatusEvents. READ, PENDING, RUNNING and
 * FINISHED switch the adapter's delete mode, open the confirmation dialog and finish the batch of
 * postLike calls. The selected images are held in the ImageManager singleton, which is cleared
 * when the tab is hidden and whenever updateEmptyState runs. The list call and every unlike call
 * are cancelled on detach.
 */
package com.norvania.androidwallpaper.fragments.user.wallpaper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.constants.Status;
import com.norvania.androidwallpaper.fragments.TransparentPageFragment;
import com.norvania.androidwallpaper.fragments.content.ContentPageFragment;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.fragments.maintab.LookAroundTabFragment_;
import com.norvania.androidwallpaper.managers.ImageManager;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@EFragment(R.layout.fragment_editable_photos)
public class LikeWallpagerFragment extends TransparentPageFragment
        implements ManagedFragmentPagerAdapter.ColumnPageFragment {

    /**
     * Created in onViewReady. It holds the loaded Image list and the delete-mode flag used when
     * binding cells.
     */
    private LikeAdapter adapter;
    /**
     * Start index for the next page request. It is reset to 0 on refresh and afterwards follows
     * the adapter's item count, so unliking lowers it too. For example, with 20 loaded and 2
     * removed it becomes 18, and the next page is requested from 18.
     */
    private int offset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive even while the tab is
        // off screen; the StatusEvent handler filters them with getUserVisibleHint.
        EventBusHelper.register(this);
        // The field is declared without an initializer, so it must be created here before
        // confirmDelete or onDetach use it.
        pendingCalls = new ArrayList<>();
    }

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        pullRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new LikeAdapter();
        pullRecyclerView.setAdapter(adapter);
        pullRecyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));
        showRefreshing();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can set the hint before the fragment is added, so nothing is touched until
        // isAdded is true.
        if (isAdded()) {
            if (isVisibleToUser) {
                // Becoming the visible tab resets the container to READ.
                EventBusHelper.post(new WallpagerPagerContainerFragment.StatusEvent(Status.READ));
            } else {
                // Leaving the tab drops any half-made selection and exits delete mode, so the
                // selection does not carry over to the other tab.
                ImageManager.getInstance().clear();
                adapter.setDeleteMode(false);
            }
        }
    }

    @Override
    public void onDetach() {
        // Cancels the outstanding list call and all unlike calls, so their callbacks stop updating
        // this fragment once it has left its activity.
        if (likeListCall != null) {
            likeListCall.cancel();
        }
        for(Call call : pendingCalls) {
            if (call != null) {
                call.cancel();
            }
        }
        super.onDetach();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        offset = 0;
        // The first page always starts at 0 and asks for 20 items.
        likeListCall = ApiClient.getApi().getLikeList(CommunityManager.getInstance().getCurrentUserId(), offset, 20);
        likeListCall.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> images) {
                if (images != null) {
                    adapter.replaceAllItems(images);
                    updateEmptyState();
                    EventBusHelper.post(new WallpagerPagerContainerFragment.StatusEvent(Status.READ));
                    // A full page of 20 means more may follow. A short page, such as 13 items,
                    // turns load-more off.
                    setLoadMoreEnabled(images.size() >= 20);
                    offset = adapter.getItemCount();
                }
                // This runs even when the body is null, so an empty adapter still gets the empty
                // layout.
                if (adapter.isEmpty()) showEmptyLayout();
                hideRefreshing();
            }

            @Override
            public void onError(RestError error) {
                showErrorOnParent();
                // Called in both branches, so the refresh spinner always stops.
                hideRefreshing();
            }
        });
    }

    @Override
    protected void onReloadClick(View v) {
        super.onReloadClick(v);
        showRefreshing();
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // Uses the offset left by the last refresh, load or unlike. The result shares likeListCall
        // with refresh, so only the latest list call is cancelled on detach.
        likeListCall = ApiClient.getApi().getLikeList(CommunityManager.getInstance().getCurrentUserId(), offset, 20);
        likeListCall.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> images) {
                if (images != null) {
                    adapter.addAll(images);
                    setLoadMoreEnabled((images.size() >= 20));
                    offset = adapter.getItemCount();
                }
                // Runs on success, on a null body and on error, so the load-more footer never
                // stays busy.
                showLoadMoreComplete();
            }

            @Override
            public void onError(RestError error) {
                showLoadMoreComplete();
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Holds every unlike call. Calls are never removed, so onDetach cancels finished ones as well.
     */
    ArrayList<Call> pendingCalls;
    public Call<List<Image>> likeListCall;

    /**
     * Clears the selection, leaves delete mode, then shows either the empty view or the parent's
     * more button. The parent is cast to WallpagerPagerContainerFragment, so this tab must be
     * hosted by one.
     */
    private void updateEmptyState() {
        ImageManager.getInstance().clear();
        adapter.setDeleteMode(false);
        if (adapter.isEmpty()){
            showErrorViewWithIcon("这么多壁纸，就没有喜欢的吗？", R.drawable.empty_my_wallpaper_like, "随便看看", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty view's button pushes the look-around tab.
                    LookAroundTabFragment_.builder().newFragment().pushFragment(v.getContext());
                }
            });
            ((WallpagerPagerContainerFragment) getParentFragment()).hideMore();
        }else{
            ((WallpagerPagerContainerFragment) getParentFragment()).showMore();
        }
    }

    /**
     * An ActionCallback from a content page reloads the list from scratch.
     */
    public void onEvent(ContentPageFragment.ActionCallback event) {
        hideEmptyView();
        showRefreshing();
    }

    public void onEvent(WallpagerPagerContainerFragment.StatusEvent event) {
        // Only the visible tab reacts, because each registered subscriber receives the same event.
        if (getUserVisibleHint() && event != null && event.status != null) {
            switch (event.status) {
                // PENDING enters selection mode. With nothing to select, it shows a toast and
                // posts FINISHED, which sends the container back to READ.
                case PENDING:
                    if (!adapter.isEmpty()) {
                        adapter.setDeleteMode(true);
                    } else {
                        ToastUtils.getInstance().showToast("没有可选择壁纸!");
                        EventBusHelper.post(new WallpagerPagerContainerFragment.StatusEvent(Status.FINISHED));
                    }
                    break;
                // RUNNING is posted by the container once the user confirms with a non-empty
                // selection.
                case RUNNING:
                    confirmDelete();
                    break;
                // Both READ and FINISHED leave selection mode through updateEmptyState, which also
                // clears the selection.
                case READ:
                case FINISHED:
                    updateEmptyState();
                    break;
            }
        }
    }

    /**
     * True while a batch of unlike calls is in flight. It tells the dismiss listener not to post
     * FINISHED itself.
     */
    private boolean deleting = false;

    private void confirmDelete() {
        // The prompt shows the current selection size; with 3 images selected it asks about 3.
        String message = String.format("确定移除这 %d 张壁纸?", ImageManager.getInstance().size());

        SimpleDialogFragment.showDeleteAlbumsDialog(getChildFragmentManager(), message, new SimpleDialogFragment.ButtonClickCallback() {
            @Override
            public void onClick(DialogFragment dialogFragment, View v){
                ((WallpagerPagerContainerFragment) getParentFragment()).showMore();
                // The count is read once before sending, because callbacks remove images from
                // ImageManager as they arrive.
                int count = ImageManager.getInstance().size();
                // An empty selection leaves deleting false, so the dismiss listener posts FINISHED
                // instead.
                deleting = count > 0;
                final String uid = CommunityManager.getInstance().getCurrentUserId();
                for (int i = 0; i < count; i++) {
                    final int position = i;
                    final Image image = ImageManager.getInstance().getImage(i);
                    // Each selected image gets its own postLike request, and all of them are
                    // enqueued at once.
                    Call<CodeResponseModel> call = ApiClient.getApi().postLike(uid, image.pid, 2);
                    call.enqueue(new Callback<CodeResponseModel>() {
                        @Override
                        public void onResponse(Response<CodeResponseModel> response, Retrofit retrofit) {
                            // Any response, whatever its HTTP status, removes the image from the
                            // selection and the grid, and the offset follows the new count.
                            ImageManager.getInstance().removeImage(image);
                            adapter.remove(image);
                            offset = adapter.getItemCount();
                            // The batch counts as done when the callback for the last index
                            // arrives. With count 3, the call at position 2 clears deleting and
                            // posts FINISHED, on success or on failure.
                            if (position + 1 == count) {
                                deleting = false;
                                EventBusHelper.post(new WallpagerPagerContainerFragment.StatusEvent(Status.FINISHED));
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (position + 1 == count) {
                                deleting = false;
                                EventBusHelper.post(new WallpagerPagerContainerFragment.StatusEvent(Status.FINISHED));
                            }
                        }
                    });
                    pendingCalls.add(call);
                }
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((WallpagerPagerContainerFragment) getParentFragment()).showMore();
                // If no batch was started, FINISHED is posted here so the container leaves
                // RUNNING. During a batch, the last callback posts it instead.
                if (!deleting) {
                    EventBusHelper.post(new WallpagerPagerContainerFragment.StatusEvent(Status.FINISHED));
                }
            }
        });
    }

    @Override
    public String getTitle(Context context, int pos) {
        // Title text for this page's tab.
        return context.getString(R.string.my_likes);
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        // Tells the pager which column this page fills.
        return PagerSizeManager.PagerColumn.LIKE_WALLPAGER;
    }

    @Override
    public void notifyDataChanged() {
        // Data changes are passed on as a ResetEvent on the bus rather than handled here.
        EventBusHelper.post(new WallpagerPagerContainerFragment.ResetEvent());
    }

    /**
     * Builds checkable photo cells and passes each one the shared delete-mode flag when it is
     * bound.
     */
    private class LikeAdapter extends ViewItemAdapter<Image> {

        boolean deleteMode = false;

        private void setDeleteMode(boolean deleteMode) {
            // Rebinds every cell only when the flag actually changes.
            if (this.deleteMode != deleteMode) {
                this.deleteMode = deleteMode;
                notifyDataSetChanged();
            }
        }

        @Override
        protected View createItemView(Context context) {
            return PhotoCheckableItemView_.build(context);
        }

        @Override
        protected void bindItemView(View targetView, int position) {
            ((PhotoCheckableItemView) targetView).bind((Image) get(position), deleteMode);
        }
    }

}
