/*
 * Creates a new album or edits an existing one, taking the title from an EditText and the
 * wallpapers from the shared ImageManager selection. initViews reads an optional Album from the
 * arguments and sets editing when one is present. For new albums only, tapping the empty creator
 * area or the header opens AlbumAdditionFragment; that page posts AlbumUpdateEvent when the user
 * confirms, and the handler then rebinds the header from ImageManager. The confirm button runs
 * saveAlbum, which validates the input, shows a loading state and calls updateAlbum or
 * createAlbum. On success it posts AlbumCreatedEvent so the created-album list reloads, then
 * leaves; onDestroy clears the shared selection, unregisters from the bus and cancels any pending
 * request.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.constants.BundleKeys;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.managers.ImageManager;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.KeyboardUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.widgets.header.AlbumHeaderView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

/**
 * 专辑的创建与编辑，可进入AlbumAdditionFragment选择壁纸
 */
@EFragment(R.layout.fragment_album_cover)
public class AlbumCoverFragment extends BaseFragment {

    @ViewById(R.id.baffle)
    View baffle;

    @ViewById(R.id.album_creater_layout)
    View creatorLayout;

    @ViewById(R.id.album_title)
    EditText titleInput;

    @ViewById(R.id.album)
    AlbumHeaderView albumHeader;

    @ViewById(R.id.toolbar_more)
    ImageView moreButton;

    /**
     * When arguments are present, initViews takes this from them or creates an empty Album; its
     * list decides which layout updateAlbumView shows.
     */
    public Album album;

    /**
     * True when an album was passed in; it picks updateAlbum over createAlbum and stops taps from
     * opening the picker.
     */
    public boolean editing;

    /**
     * Last save request, cancelled in onDestroy.
     */
    Call<CodeResponseModel> call;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @AfterViews
    protected void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            album = (Album) bundle.getSerializable(BundleKeys.ALBUM_KEY);
            // The presence of an album under ALBUM_KEY alone selects edit mode, e.g. opening with
            // no album gives the create title and a blank Album.
            editing = album != null;
            toolbarTitle.setText(editing ? R.string.album_editer : R.string.album_creater);
            if (editing) {
                titleInput.setText(album.title);
                albumHeader.bindAlbum(album);
            } else {
                album = new Album();
            }
        }
        // Runs even without arguments; updateAlbumView accepts a null album and then shows the
        // creator layout.
        updateAlbumView();
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        // ImageManager's selection is a singleton shared with AlbumAdditionFragment, so it is
        // cleared here to keep it from carrying over to the next album page.
        ImageManager.getInstance().clear();
        KeyboardUtils.hideKeyboard(getActivity(), titleInput);
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Click({R.id.album, R.id.album_creater_layout})
    void onAlbumClicked(View view) {
        // In edit mode taps on the header or creator area do nothing.
        if (!editing) {
            ((AlbumAdditionFragment_.AlbumAdditionFragmentBuilder) AlbumAdditionFragment_.builder().arg(BundleKeys.ALBUM_KEY, album)).create().pushFragment(view.getContext());
            KeyboardUtils.hideKeyboard(view.getContext(), titleInput);
        }
    }

    @Click(R.id.toolbar_more)
    void onConfirmClicked(View view) {
        KeyboardUtils.hideKeyboard(getActivity(), titleInput);
        saveAlbum();
    }

    protected void showLoading() {
        baffle.setVisibility(View.VISIBLE);
        moreButton.setImageResource(R.drawable.loading_anim);
        AnimationDrawable loadingAnim = (AnimationDrawable) moreButton.getDrawable();
        loadingAnim.start();
    }

    protected void hideLoading() {
        Drawable drawable = moreButton.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable loading = (AnimationDrawable) drawable;
            loading.stop();
        }
        baffle.setVisibility(View.GONE);
        moreButton.setImageResource(R.drawable.tool_icon_sure);
    }

    /**
     * The header and album.list both take ImageManager's current images, so the album matches what
     * was confirmed on the picker page.
     */
    public void onEvent(AlbumUpdateEvent event) {
        albumHeader.bindImages(ImageManager.getInstance().getImages());
        album.list = ImageManager.getInstance().getImages();
        updateAlbumView();
    }

    private void updateAlbumView() {
        // A null album, a null list and an empty list all count as empty: the creator prompt shows
        // and the header is set INVISIBLE, which keeps its space in the layout.
        if (album == null
                || album.list == null
                || album.list.isEmpty()) {
            creatorLayout.setVisibility(View.VISIBLE);
            albumHeader.setVisibility(View.INVISIBLE);
        } else {
            creatorLayout.setVisibility(View.INVISIBLE);
            albumHeader.setVisibility(View.VISIBLE);
            albumHeader.bindAlbum(album);
        }
    }

    public void saveAlbum() {
        // The title is trimmed, so a title of only spaces counts as empty.
        String title = titleInput.getText().toString().trim();
        if (album.list == null) {
            album.list = new ArrayList<>();
        }
        // The current ImageManager selection is added on top of whatever album.list already holds,
        // and the emptiness check below runs on that combined list.
        album.list.addAll(ImageManager.getInstance().getImages());
        // Checks run in order, wallpapers first and then the title; a request goes out only when
        // both pass.
        if (album.list.isEmpty()) {
            ToastUtils.getInstance().showToast("您还未添加喜欢的壁纸!");
        } else if (TextUtils.isEmpty(title)) {
            ToastUtils.getInstance().showToast("专辑名称不能为空!");
        } else {
            showLoading();
            if (editing) {
                // The wallpapers are sent as ImageManager's joined pids, not taken from
                // album.list.
                call = ApiClient.getApi().updateAlbum(
                        CommunityManager.getInstance().getCurrentUserId(),
                        album.id,
                        title,
                        ImageManager.getInstance().getPidsJoined());
                call.enqueue(new ApiCallback<CodeResponseModel>() {
                    @Override
                    public void onSuccess(CodeResponseModel model) {
                        hideLoading();
                        // Only code 0 counts as success; any other code, or a null model, just
                        // ends the loading state and keeps the page open.
                        if (model != null && model.code == 0) {
                            ToastUtils.getInstance().showToast("修改成功!");
                            editing = true;
                            EventBusHelper.post(new AlbumCreaterFragment.AlbumCreatedEvent());
                            popSelf();
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        ToastUtils.getInstance().showToast(error.getMessage());
                        hideLoading();
                    }
                });
            } else {
                call = ApiClient.getApi().createAlbum(
                        CommunityManager.getInstance().getCurrentUserId(),
                        title,
                        ImageManager.getInstance().getPidsJoined());
                call.enqueue(new ApiCallback<CodeResponseModel>() {
                    @Override
                    public void onSuccess(CodeResponseModel model) {
                        hideLoading();
                        if (model != null && model.code == 0) {
                            // The server-assigned id is stored and editing is set, so any later
                            // save from this instance goes through updateAlbum.
                            album.id = model.id;
                            ToastUtils.getInstance().showToast("创建成功!");
                            editing = true;
                            // AlbumCreaterFragment's handler for this event puts its list back
                            // into the refreshing state.
                            EventBusHelper.post(new AlbumCreaterFragment.AlbumCreatedEvent());
                            popSelf();
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        ToastUtils.getInstance().showToast(error.message);
                        hideLoading();
                    }
                });
            }
        }
    }

    /**
     * Carries no data; the receiver reads the selection from ImageManager.
     */
    static class AlbumUpdateEvent implements EventBusHelper.BusEvent {

    }
}
