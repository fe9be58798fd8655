/*
 * Shows a three-column grid of the current user's liked images, minus those already in the album
 * given in the arguments, and submits a selection to that album. onAttach reads the album and
 * seeds the ImageManager singleton with its images. onRefresh and onLoadMore page through the like
 * list 20 at a time, and each page is filtered against album.list before it reaches the adapter.
 * ImageManager is the shared state: its ImageChangedEvent shows or hides the confirm button, and
 * its joined pids are what the confirm tap sends. On success the fragment pops itself and posts
 * AlbumCreatedEvent, and onDetach clears ImageManager and cancels both requests.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.constants.BundleKeys;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.fragments.content.ContentPageFragment;
import com.norvania.androidwallpaper.fragments.maintab.LookAroundTabFragment_;
import com.norvania.androidwallpaper.managers.ImageManager;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.AppUtils;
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

@EFragment(R.layout.fragment_album_addition)
public class ExistAlbumAdditionFragment extends BasePullRecyclerFragment {


    /**
     * Album being added to, read from the arguments under BundleKeys.ALBUM_KEY; its list seeds
     * ImageManager and is the exclusion set for every fetched page.
     */
    Album album;
    AlbumAdditionAdapter adapter;
    /**
     * Holds the latest like-list request; onRefresh and onLoadMore each overwrite it, so onDetach
     * cancels only the most recent one.
     */
    public Call<List<Image>> likeListCall;
    /**
     * Submit request started by addImagesToAlbum, kept so onDetach can cancel it.
     */
    Call<CodeResponseModel> albumPicCall;

    /**
     * Made visible by showSubmitting while a submit is in flight, and hidden again by
     * hideSubmitting.
     */
    @ViewById(R.id.baffle)
    View baffleView;

    @ViewById(R.id.toolbar_more)
    ImageView moreButton;


    /**
     * Zero-based page to fetch next; the offset sent is pageIndex * 20, so after the first page
     * (offset 0) it becomes 1 and the next load asks from offset 20.
     */
    private int pageIndex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The fragment needs arguments before it attaches, since args is used with no null check.
        Bundle args = getArguments();
        album = (Album) args.getSerializable(BundleKeys.ALBUM_KEY);

        if (album != null) {
            // Images already in the album go into ImageManager before anything is fetched.
            ImageManager.getInstance().addImages(album.list);
        }

        // Registers for the onEvent methods below; onDetach unregisters it.
        EventBusHelper.register(this);
    }

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        pullRecyclerView.setLayoutManager(layoutManager);

        adapter = new AlbumAdditionAdapter();
        pullRecyclerView.setAdapter(adapter);

        pullRecyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));

        showRefreshing();
    }

    @Override
    public void onDetach() {
        // ImageManager is a singleton, so it is cleared here to stop this screen's images carrying
        // over to the next user of it.
        ImageManager.getInstance().clear();

        if (albumPicCall != null) albumPicCall.cancel();
        if (likeListCall != null) likeListCall.cancel();

        EventBusHelper.unregister(this);

        super.onDetach();
    }

    /**
     * Binds every item in checkable mode, with the flag fixed to true.
     */
    private class AlbumAdditionAdapter extends ViewItemAdapter<Image> {

        @Override
        protected View createItemView(Context context) {
            return PhotoCheckableItemView_.build(context);
        }

        @Override
        protected void bindItemView(View itemView, int position) {
            ((PhotoCheckableItemView) itemView).bind(get(position), true);
        }
    }

    /**
     * Resets the icon, which showSubmitting may have swapped for the loading animation, and hides
     * the button whenever the event reports an empty state.
     */
    public void onEvent(ImageManager.ImageChangedEvent event) {
        moreButton.setImageResource(R.drawable.tool_icon_sure);
        moreButton.setVisibility(event.empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Clears any empty view and shows the refresh indicator again when a
     * ContentPageFragment.ActionCallback is posted.
     */
    public void onEvent(ContentPageFragment.ActionCallback event) {
        hideEmptyView();
        showRefreshing();
    }

    @Click(R.id.toolbar_more)
    void onAddClick(View v) {
        addImagesToAlbum();
    }


    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        // A refresh always restarts from offset 0.
        pageIndex = 0;
        likeListCall = ApiClient.getApi().getLikeList(CommunityManager.getInstance().getCurrentUserId()
                , pageIndex * 20, 20);
        likeListCall.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> model) {
                if (model != null) {
                    // Example: a page of 20 liked images with 3 already in the album puts 17 items
                    // in the adapter.
                    adapter.replaceAllItems(AppUtils.subtractImages(model, album.list));

                    // With every liked image filtered out, the empty state offers a button that
                    // pushes a new LookAroundTabFragment.
                    if (adapter.isEmpty()) {
                        showErrorViewWithIcon("这么多壁纸，就没有喜欢的吗？", R.drawable.empty_my_wallpaper_like, "随便看看", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LookAroundTabFragment_.builder().newFragment().pushFragment(v.getContext());
                            }
                        });
                    }

                    // Tests the raw page size, not the filtered one, so a full page of 20 keeps
                    // paging on even if all 20 were already in the album.
                    setLoadMoreEnabled(model.size() >= 20);
                    pageIndex++;
                }

                // Also covers a null body, which leaves the adapter as it was.
                if (adapter.isEmpty()) showEmptyLayout();
                hideRefreshing();
            }

            @Override
            public void onError(RestError error) {
                // A refresh error is reported through the parent and leaves the current items in
                // place.
                showErrorOnParent();
                hideRefreshing();
            }
        });
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // pageIndex only advances on a non-null response, so after an error the next load asks for
        // the same offset again.
        likeListCall = ApiClient.getApi().getLikeList(CommunityManager.getInstance().getCurrentUserId()
                , pageIndex * 20, 20);
        likeListCall.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> model) {
                if (model != null) {
                    adapter.addAll(AppUtils.subtractImages(model, album.list));
                    setLoadMoreEnabled(model.size() >= 20);
                    pageIndex++;
                }

                showLoadMoreComplete();
            }

            @Override
            public void onError(RestError error) {
                // A load-more error only shows a toast and keeps the items already loaded.
                ToastUtils.getInstance().handleError(error);
                showLoadMoreComplete();
            }
        });
    }

    private void addImagesToAlbum() {
        // The baffle and spinner go up before the request is made.
        showSubmitting();
        albumPicCall = ApiClient.getApi().postAlbumPic(CommunityManager.getInstance().getCurrentUserId()
                , album.id, "1", ImageManager.getInstance().getPidsJoined());
        albumPicCall.enqueue(new ApiCallback<CodeResponseModel>() {
            @Override
            public void onSuccess(CodeResponseModel model) {
                hideSubmitting();
                // A null body or a non-zero code leaves the fragment open and shows the button
                // again so the user can retry, with no toast.
                if (model == null || model.code != 0) {
                    moreButton.setVisibility(View.VISIBLE);
                    return;
                }
                ToastUtils.getInstance().showToast("添加成功");
                // The fragment is popped first, then AlbumCreatedEvent is posted.
                popSelf();

                EventBusHelper.post(new AlbumCreaterFragment.AlbumCreatedEvent());
            }

            @Override
            public void onError(RestError error) {
                // On error the baffle and the spinner are removed, and the confirm button stays
                // shown so the submit can be retried.
                ToastUtils.getInstance().handleError(error);
                hideSubmitting();
                moreButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Forces the button visible so the spinner can be seen even if an empty selection had hidden
     * it.
     */
    private void showSubmitting() {
        baffleView.setVisibility(View.VISIBLE);

        moreButton.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.loading_anim);
        // Relies on R.drawable.loading_anim being an AnimationDrawable; any other drawable type
        // fails this cast.
        AnimationDrawable drawable = (AnimationDrawable) moreButton.getDrawable();
        drawable.start();
    }

    private void hideSubmitting() {
        Drawable drawable = moreButton.getDrawable();
        // Stops the animation only while it is still the current drawable, so calling this without
        // a prior showSubmitting is harmless.
        if (drawable instanceof AnimationDrawable) ((AnimationDrawable) drawable).stop();
        baffleView.setVisibility(View.GONE);

        moreButton.setImageResource(R.drawable.tool_icon_sure);
        // INVISIBLE rather than GONE; callers that want the button shown again set it VISIBLE
        // afterwards, and on success it stays hidden while the fragment pops.
        moreButton.setVisibility(View.INVISIBLE);
    }
}
