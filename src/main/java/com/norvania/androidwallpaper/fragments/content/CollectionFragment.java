/*
 * Shows the current user's own albums in a paged list, with the picture being collected (the "pid"
 * argument) previewed from "image_url", and lets the user add that picture to an album. Tapping a
 * row posts the picture to that album, and typing a title then tapping create makes a new album
 * holding it; both close the fragment on code 0. Both arguments must be set before the views are
 * bound, since `createReloadListener` reads them first. The fragment is registered on the event
 * bus from attach to detach, so an `AlbumCreatedEvent` reloads the first page, and `onDetach`
 * cancels whatever call `request` last held.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.KeyboardUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.adapters.views.AlbumView;
import com.norvania.androidwallpaper.fragments.adapters.AlbumAdapter;
import com.norvania.androidwallpaper.fragments.user.album.AlbumCreaterFragment;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

/**
 * 类描述: 创建图集
 */
@EFragment(R.layout.fragment_collection)
public class CollectionFragment extends BaseFragment implements PullRecyclerView.OnPullListener {

    @ViewById(R.id.album_list) PullRecyclerView albumList;
    @ViewById(R.id.wallpager_view) ImageView wallpaperView;
    @ViewById(R.id.album_title) EditText albumTitle;
    @ViewById(R.id.progress) ImageView progressView;
    @ViewById(R.id.creat_iv) View createView;

    /**
     * Page index sent to the server, not an item count; it is reset to 0 on refresh and recomputed
     * from the adapter size when loading more.
     */
    int offset;
    AlbumAdapter adapter;
    int pid;
    String imageUrl;
    /**
     * Holds only the latest add-to-album or create call so `onDetach` can cancel it; the album
     * list call is never stored here.
     */
    Call<CodeResponseModel> request;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        EventBusHelper.register(this);
    }


    @AfterViews void createReloadListener() {


        pid = getArguments().getInt("pid");
        imageUrl = getArguments().getString("image_url");

        ImageLoader.loadImage(imageUrl,wallpaperView);

        // The watcher only warns once the text reaches 15 characters; it does not trim or reject
        // input.
        albumTitle.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length()>=15){
                    ToastUtils.getInstance().showToast("您输入的字数过长咯");
                }
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length()>=15){
                    ToastUtils.getInstance().showToast("您输入的字数过长咯");
                }  }

            @Override public void afterTextChanged(Editable s) {

            }
        });

        RecyclerView recyclerView = albumList.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new AlbumAdapter();
        recyclerView.setAdapter(adapter);

        albumList.setRefreshEnabled(false);
        albumList.setOnPullListener(this);

        albumList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
            @Override public void onItemClick(View view, int i) {
                showPagerLoading(false);
                // The tapped row's view is cast to `AlbumView`, so the adapter must create that
                // view type for every row.
                final Album album = (Album) adapter.getItem(i);
                final ImageView checkBox = ((AlbumView)view).getCheckBox();
                // Sends "1" and the pid as a string. Only code 0 marks the row and closes the
                // fragment.
                request =
                ApiClient.getApi().postAlbumPic(CommunityManager.getInstance().getCurrentUserId(), album.id, "1", String.valueOf(pid));
                request.enqueue(new ApiCallback<CodeResponseModel>() {
                    @Override public void onSuccess(CodeResponseModel model) {
                        hidePagerLoading();
                        if (model != null && model.code == 0) {
                            checkBox.setSelected(true);
                            ToastUtils.getInstance().showToast("收藏成功");
                            popSelf();
                        }
                    }

                    // A failed post only removes the loading state; the fragment stays open.
                    @Override public void onError(RestError e) {

                        hidePagerLoading();
                    }
                });

            }
        });

        loadAlbums(true);
    }

    @Override public void onDetach() {
        EventBusHelper.unregister(this);
        // Null until the first add or create call; cancelling stops a reply from reaching a
        // detached fragment.
        if (request != null) {
            request.cancel();
        }

        KeyboardUtils.hideKeyboard(getActivity(), albumTitle);
        super.onDetach();
    }

    public void onEvent(AlbumCreaterFragment.AlbumCreatedEvent event) {
        loadAlbums(true);
    }

    @Click(R.id.creat_iv)
    void onCreateAlbumClick(View view) {

        String title = albumTitle.getText().toString().trim();
        // The title is trimmed first, so text of only spaces counts as empty and the field is
        // cleared.
        if (TextUtils.isEmpty(title)) {
            albumTitle.setText("");
            ToastUtils.getInstance().showToast("专辑名称不能为空!");
            return;
        }

        KeyboardUtils.hideKeyboard(getActivity(), albumTitle);

        createAlbum2(title);
    }

    /**
     * 新建图集并添加当前图片
     * @param name 图集名称
     */
    public void createAlbum2(String name) {

        // The create button is hidden while the call runs so it cannot be tapped twice.
        showLoading2();

        request =
                ApiClient.getApi().createAlbum(CommunityManager.getInstance().getCurrentUserId(), name, String.valueOf(pid));
        request.enqueue(new ApiCallback<CodeResponseModel>() {
            @Override public void onSuccess(CodeResponseModel model) {
                // A reply with a code other than 0 restores the button but leaves the fragment
                // open without a message.
                hideLoading3();
                if (model != null && model.code == 0) {
                    ToastUtils.getInstance().showToast("收藏成功");
                    popSelf();
                }

            }
            @Override public void onError(RestError e) {
                ToastUtils.getInstance().showToast(e.message);
                hideLoading3();

            }
        });

    }

    private void showLoading2() {

        createView.setVisibility(View.INVISIBLE);
        progressView.setVisibility(View.VISIBLE);
        AnimationDrawable frameAnimation = (AnimationDrawable) progressView.getDrawable();
        // Starting only when idle keeps repeated calls from restarting the frame animation.
        if (!frameAnimation.isRunning()){
            frameAnimation.start();
        }
    }

    private void hideLoading3() {

        createView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }



    /**
     * refresh=true restarts at page 0 and replaces the list; false asks for the next page index,
     * for example page 2 after two full pages.
     */
    public void loadAlbums(final boolean refresh) {

        // Used for both first load and paging, so the loading state is shown before every page
        // request.
        showPagerLoading(false);

        if (refresh) {
            albumList.setLoadingMoreEnabled(true);
            offset = 0;
        } else {
            // Integer division by the page size of 20, so 40 loaded items give page 2.
            offset = adapter.getItemCount() / 20;
        }

        // Needs a logged-in user; a null user would throw at `user.id`.
        CommUser user = CommunityManager.getInstance().getCurrentUser();
        ApiClient.getApi().getMyCreateAlbums(user.id, 1, offset, 20)
                .enqueue(new ApiCallback<List<Album>>() {
                    @Override public void onSuccess(List<Album> model) {
                        if (model != null) {
                            if (refresh) {
                                adapter.setItems(model);
                            } else {
                                adapter.addItems(model);
                            }
                            // A short page ends paging: 7 items gives false, while exactly 20
                            // keeps it on and the next request may come back empty.
                            albumList.setLoadingMoreEnabled(model.size() >= 20);
                        }
                        hidePagerLoading();
                    }

                    @Override public void onError(RestError e) {
                        // On failure the parent shows its error state instead of the list.
                        showErrorOnParent();
                    }
                });
    }

    @Override public void onRefresh(RecyclerView recyclerView) {
        loadAlbums(true);
    }

    protected void onViewReady(View view) {
        loadAlbums(true);
    }

    @Override public void onLoadMore(RecyclerView recyclerView) {
        loadAlbums(false);
    }
}
