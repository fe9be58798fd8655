/*
 * Shows the images of one album in a three-column grid and deletes either the selected images or
 * the whole album. onAttach reads the album from the arguments, and onViewReady fills the adapter
 * from album.list with refresh and load-more switched off. The selection is read from the
 * ImageManager singleton, whose ImageChangedEvent toggles the toolbar_more button. A click on that
 * button compares the selection size with the album size to pick a confirm dialog. Confirming runs
 * a request held in deleteCall behind a loading animation and a baffle view, and on success pops
 * this fragment and posts a bus event.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.constants.BundleKeys;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.AlbumDetailFragment;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.managers.ImageManager;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EFragment(R.layout.fragment_album_deleter)
public class AlbumDeleterFragment extends BasePullRecyclerFragment {

    @ViewById(R.id.toolbar_more)
    ImageView moreButton;
    @ViewById(R.id.baffle)
    View baffleView;

    /**
     * Read from the arguments in onAttach; if ALBUM_KEY is absent, album stays null and
     * onViewReady throws on album.list.
     */
    Album album;

    /**
     * Keeps the latest delete request so onDetach can cancel it; each confirm overwrites it.
     */
    Call<CodeResponseModel> deleteCall;

    ImageAdapter adapter;
    /**
     * True between showDeleteProgress and hideDeleteProgress.
     */
    boolean deleting = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        album = (Album) getArguments().getSerializable(BundleKeys.ALBUM_KEY);
        // Registered here and unregistered in onDetach, so ImageChangedEvent reaches onEvent for
        // as long as the fragment is attached.
        EventBusHelper.register(this);
    }

    @Override
    protected void onViewReady(PullRecyclerView recyclerView) {
        // Three images per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        // The grid shows exactly the album's image list; nothing further is loaded.
        adapter.replaceAllItems(album.list);
    }

    @Override
    public void onDetach() {
        // Resets the ImageManager singleton, whose size and joined ids drive the delete requests,
        // before the fragment leaves.
        ImageManager.getInstance().clear();
        EventBusHelper.unregister(this);
        // Cancels a request that is still running when the fragment is detached.
        if (deleteCall != null) {
            deleteCall.cancel();
        }
        super.onDetach();
    }

    /**
     * Both refresh and load-more are turned off in onViewReady, so these hooks stay empty.
     */
    @Override
    protected void onRefresh(RecyclerView recyclerView) {

    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {

    }

    public void onEvent(ImageManager.ImageChangedEvent event) {
        // The tick icon is set again on each event because showDeleteProgress replaces it with the
        // loading animation; an empty selection hides the button.
        moreButton.setImageResource(R.drawable.tool_icon_sure);
        moreButton.setVisibility(event.empty ? View.GONE : View.VISIBLE);
    }

    @Click(R.id.toolbar_more)
    void onDeleteClick(View view) {
        // Example: with 5 images in the album, selecting all 5 takes the album branch and
        // selecting 3 takes the image branch.
        if (ImageManager.getInstance().size() == album.list.size()) {
            // 删除专辑
            confirmDeleteAlbum();
        } else {
            // 删除壁纸
            confirmDeleteImages();
        }
    }

    /**
     * 删除专辑
     */
    private void confirmDeleteAlbum() {
        SimpleDialogFragment.showDeleteAlbumsDialog(getChildFragmentManager(), "确定删除该专辑?", new SimpleDialogFragment.ButtonClickCallback() {
            @Override
            public void onClick(DialogFragment dialog, View view) {
                // Progress shows before the request is enqueued, and both onSuccess and onError
                // hide it.
                showDeleteProgress();

                // Deletes the album by the current user's id and the album id.
                deleteCall = ApiClient.getApi().delAlbum(CommunityManager.getInstance().getCurrentUserId(),
                        album.id);
                deleteCall.enqueue(new ApiCallback<CodeResponseModel>() {
                    @Override
                    public void onSuccess(CodeResponseModel responseModel) {
                        hideDeleteProgress();
                        ToastUtils.getInstance().showToast("删除成功！");
                        popSelf();
                        EventBusHelper.post(new AlbumDetailFragment.AlbumDeletedEvent());
                    }

                    @Override
                    public void onError(RestError error) {
                        hideDeleteProgress();
                    }
                });
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    private void confirmDeleteImages() {
        // The message embeds the selection count, so with 3 images selected %d becomes 3.
        SimpleDialogFragment.showDeleteAlbumsDialog(getChildFragmentManager(),
                String.format("确定删除 %d 张壁纸?", ImageManager.getInstance().size()),
                new SimpleDialogFragment.ButtonClickCallback() {
                    @Override
                    public void onClick(DialogFragment dialog, View view) {
                        showDeleteProgress();

                        // Sends the user id, the album id, the fixed string "2" and the selected
                        // image ids joined by getPidsJoined.
                        deleteCall = ApiClient.getApi().postAlbumPic(CommunityManager.getInstance().getCurrentUserId(),
                                album.id, "2", ImageManager.getInstance().getPidsJoined());
                        deleteCall.enqueue(new ApiCallback<CodeResponseModel>() {
                            @Override
                            public void onSuccess(CodeResponseModel responseModel) {
                                AlbumDeleterFragment.this.hideDeleteProgress();
                                // A null body or a non-zero code stops here with the progress
                                // already hidden, leaving the fragment open and showing no toast.
                                if (responseModel == null || responseModel.code != 0) {
                                    return;
                                }
                                ToastUtils.getInstance().showToast("删除成功");
                                popSelf();
                                // Posts the event type declared in AlbumCreaterFragment after this
                                // fragment pops itself.
                                EventBusHelper.post(new AlbumCreaterFragment.AlbumCreatedEvent());
                            }

                            @Override
                            public void onError(RestError error) {
                                AlbumDeleterFragment.this.hideDeleteProgress();
                            }
                        });
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
    }

    /**
     * Shows the baffle over the grid and turns toolbar_more into the running loading animation;
     * the cast assumes loading_anim is an AnimationDrawable.
     */
    private void showDeleteProgress() {
        deleting = true;
        baffleView.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.loading_anim);
        ((AnimationDrawable) moreButton.getDrawable()).start();
    }

    /**
     * Stops the animation only if the drawable is still one, then hides the button as INVISIBLE so
     * it keeps its place in the toolbar.
     */
    private void hideDeleteProgress() {
        deleting = false;
        Drawable drawable = moreButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        baffleView.setVisibility(View.GONE);
        moreButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Grid cells are PhotoCheckableItemView instances, and every one is bound with the flag true.
     */
    private static class ImageAdapter extends ViewItemAdapter<Image> {

        @Override
        protected View createItemView(Context context) {
            return PhotoCheckableItemView_.build(context);
        }

        @Override
        protected void bindItemView(View view, int position) {
            ((PhotoCheckableItemView) view).bind(get(position), true);
        }
    }
}
