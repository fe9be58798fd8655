/*
 * Shows one album as a three-column image grid, with the album's first image in a list header
 * alongside the title, like count and like button. Pages are fetched 20 at a time through
 * loadAlbum, which onRefresh and onLoadMore call. Each non-empty response replaces the album
 * field, fills the header on a first page and appends the remaining images to the adapter. The
 * album id is read from the "album_id" argument in onAttach, before any load runs. Liking, editing
 * and deleting go through the API and the event bus, and a successful delete posts
 * AlbumDeletedEvent, which this class answers by leaving the back stack.
 */
package com.norvania.androidwallpaper.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.adapters.SquareImageAdapter;
import com.norvania.androidwallpaper.fragments.dialogs.AlbumEditerDialog;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.fragments.maintab.AlbumTabFragment;
import com.norvania.androidwallpaper.fragments.user.album.AlbumCreaterFragment;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.widgets.header.AlbumListHeaderView;
import com.norvania.androidwallpaper.views.widgets.header.AlbumListHeaderView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EFragment(R.layout.fragment_album_list)
public class AlbumDetailFragment extends BasePullRecyclerFragment {
    /**
     * Passed as the mode argument when an image is opened in the detail list.
     */
    private static final int BROWSE_MODE = 1;

    @ViewById(R.id.tv_edit)
    View editView;

    AlbumListHeaderView headerView;

    Album album;

    /**
     * Kept so onDestroy can cancel whichever of the album, like or delete requests was started.
     */
    Call<Album> albumCall;
    Call<CodeResponseModel> likeCall;
    Call<CodeResponseModel> deleteCall;
    String albumId;

    SquareImageAdapter adapter;


    /**
     * The header image and every grid cell share this listener. It rebuilds the full list with the
     * header image at position 0 followed by the adapter's images, and passes the index from the
     * clicked view's tag together with that combined list.
     */
    private View.OnClickListener onImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int)v.getTag(R.id.tag_index);
            List<Image> imageList = new ArrayList<>();
            imageList.add(headerView.item);
            imageList.addAll(adapter.getImages());
            Navigator.openDetailList(getContext(), imageList, BROWSE_MODE,
                    albumId, index, pullRecyclerView.isLoadingMore());
        }
    };


    /**
     * Does nothing until an album has loaded. A selected like icon means the like was already
     * recorded, so a second like is refused with a toast.
     */
    private View.OnClickListener onLikeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(album != null) {
                if(headerView.likeIcon.isSelected()) {
                    ToastUtils.getInstance().showToastResource(R.string.tip_is_liked);
                    return;
                }

                // The like request is sent only when logged in; otherwise the login flow runs and
                // then reloads the album.
                if(CommunityManager.getInstance().isLoggedIn(getContext())) {
                    likeAlbum();
                } else {
                    CommunityManager.getInstance().ensureLogin(getContext(), new CommunityManager.LoginCallback() {
                        @Override
                        public void onLoginFinished(Context context) {
                            // After login the album tab is told to reload and this album is
                            // fetched again, because each album request carries the current user
                            // id.
                            EventBusHelper.post(new AlbumTabFragment.EventSubscriber());
                            pullRecyclerView.beginRefresh();
                        }
                    });
                }

            }
        }
    };

    @Override
    protected void onViewReady(PullRecyclerView pullView) {

        editView.setVisibility(View.GONE);

        pullView.setLayoutManager(new GridLayoutManager(getActivity(),3));

        // The header is built here, before the first refresh, because loadAlbum and bindAlbum
        // write into it without null checks.
        headerView = AlbumListHeaderView_.build(getContext());
        headerView.image.setOnClickListener(onImageClick);
        headerView.hideLoading();
        headerView.setOnLikeClickListener(onLikeClick);

        // The adapter gets the same listener as the header image, so every tap opens the same
        // browser with a consistent index.
        adapter = new SquareImageAdapter(onImageClick);
        pullView.setAdapter(adapter);
        pullView.addHeaderView(headerView);

        pullRecyclerView.beginRefresh();
        editView.setVisibility(View.GONE);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // The id is read here, before the view exists, so it is ready for the first load; without
        // the argument albumId stays null. The bus registration below pairs with the unregister in
        // onDestroy.
        if(args != null && args.containsKey("album_id")) {
            albumId = args.getString("album_id");
            Logger.debug("AlbunId => "+albumId);
        }
        EventBusHelper.register(this);
    }

    /**
     * Reached whenever an AlbumCreatedEvent is posted, including the one this class posts after a
     * deletion, and shows the refreshing state.
     */
    public void onEvent(AlbumCreaterFragment.AlbumCreatedEvent event) {
        showRefreshing();
    }

    /**
     * Runs after a successful delete. Listeners for album creation get an AlbumCreatedEvent so
     * they can reload, and then this page removes its own back-stack entry.
     */
    public void onEvent(AlbumDeletedEvent event) {
        EventBusHelper.post(new AlbumCreaterFragment.AlbumCreatedEvent());
        popSelf();
    }


    private void loadAlbum(boolean fromTop) {
        // On the very first load the header stays hidden until data arrives. On later refreshes
        // the old header stays visible while the request runs.
        if(fromTop && album == null) {
            headerView.setVisibility(View.GONE);
        }

        // The skip for load-more is the adapter's item count plus the header image, which the
        // adapter does not hold.
        int skip = fromTop ? 0 : adapter.getItemCount() + 1;
        String userId = CommunityManager.getInstance().getCurrentUserId();

        // With 19 grid images after a first page, skip is 20; after a second full page (39 images)
        // it is 40. The limit of 20 here must match the 20 used below to decide whether more pages
        // remain.
        albumCall = ApiClient.getApi().albumDetailList(albumId,userId,skip, 20);
        albumCall.enqueue(new ApiCallback<Album>() {
            @Override
            public void onSuccess(Album model) {
                stopRefresh();
                // An empty first page shows the error view; an empty load-more page just ends
                // load-more. Earlier data in the model stays unchanged.
                if(model != null && model.list != null && model.list.size() > 0) {
                    // Any non-empty page replaces album as a whole, so album holds the newest
                    // page's title, counts and flags.
                    album = model;
                    // Owners get the edit button, with the like icon and count hidden; everyone
                    // else gets the opposite.
                    editView.setVisibility(model.canEdit() ?View.VISIBLE: View.GONE);
                    headerView.likeIcon.setVisibility(model.canEdit() ?View.GONE:View.VISIBLE);
                    headerView.likeCount.setVisibility(model.canEdit() ?View.GONE: View.VISIBLE);
                    bindAlbum(model, fromTop);
                    pullRecyclerView.getAdapter().notifyDataSetChanged();
                    // Only a full page of 20 keeps load-more on. For example, a page of 13
                    // switches it off.
                    pullRecyclerView.setLoadingMoreEnabled(model.list.size() >= 20);
                } else if(fromTop) {
                    showErrorById(R.id.content_layout);
                } else {
                    pullRecyclerView.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onError(RestError e) {
                stopRefresh();

                // The error view replaces the content only when nothing is on screen yet, meaning
                // no header and no grid images. A failed refresh or load-more on a filled page
                // keeps the old content.
                if(headerView.getVisibility() != View.VISIBLE && adapter.getItemCount() == 0) {
                    showErrorById(R.id.content_layout);
                }
            }
        });
    }


    /**
     * Works on a copy, so removing the header image leaves the model's list intact. On a refresh
     * the first image goes to the header and the adapter is cleared before the rest is appended: a
     * first page of 20 puts 1 in the header and 19 in the grid, while a load-more page of 20 adds
     * all 20. remove(0) needs a non-empty list, which loadAlbum ensures by binding only pages with
     * at least one item.
     */
    private void bindAlbum(Album a, boolean refresh) {
        if(a != null && a.list != null) {
            List<Image> imageList = new ArrayList<>(a.list);

            if(refresh) {
                Image first = imageList.remove(0);
                headerView.setData(a.title,a.likeCount,a.isLiked(),first,a.getCountHint());
                headerView.setVisibility(View.VISIBLE);
                adapter.clear();
            }

            adapter.addImages(imageList);
            notifyDataChanged();
        }
    }

    /**
     * Opens the edit menu and tells its options apart by the id of the clicked view. Removing
     * images, adding images and changing the cover each open another screen with the current
     * album; deleting the album asks for confirmation first.
     */
    @Click(R.id.tv_edit)
    public void onEditClick(View v) {

        AlbumEditerDialog.show(getFragmentManager(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.del_image:
                        Navigator.openAlbumDeleter(getContext(), album);
                        break;
                    case R.id.del_album:
                        SimpleDialogFragment.showDeleteAlbumsDialog(getChildFragmentManager(),
                                "确定删除该专辑?", new SimpleDialogFragment.ButtonClickCallback() {
                            @Override
                            public void onClick(DialogFragment fragment, View view) {
                                // The pager overlay covers the page while the delete runs and is
                                // removed on both success and error.
                                showPagerLoading();
                                deleteCall = ApiClient.getApi().delAlbum(CommunityManager.getInstance().getCurrentUserId(),albumId);
                                deleteCall.enqueue(new ApiCallback<CodeResponseModel>() {
                                    @Override
                                    public void onSuccess(CodeResponseModel model) {
                                        hidePagerLoading();
                                        ToastUtils.getInstance().showToast("删除成功！");
                                        // Handled by onEvent(AlbumDeletedEvent) in this class,
                                        // which notifies album listeners and pops this page.
                                        EventBusHelper.post(new AlbumDeletedEvent());
                                    }

                                    @Override
                                    public void onError(RestError e) {
                                        ToastUtils.getInstance().handleError(e);
                                        hidePagerLoading();
                                    }
                                });
                            }
                        }, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        });
                        break;
                    case R.id.add_image:
                        Navigator.openAddToAlbum(getContext(), album);
                        break;
                    case R.id.update_album:
                        Navigator.openAlbumCover(getContext(), album);
                        break;
                }
            }
        });

    }


    @Override
    protected void onReloadClick(View v) {
        pullRecyclerView.beginRefresh();
    }


    @Override
    protected void onRefresh(RecyclerView view) {
        loadAlbum(true);
    }


    @Override
    protected void onLoadMore(RecyclerView view) {
        loadAlbum(false);
    }

    /**
     * Sends a like with the value 1 for the current user. On success the header shows the liked
     * state, the count is raised locally rather than fetched again, and the album tab is told to
     * reload. On error the icon stays unselected, so the user can try again. Refresh is enabled
     * again in both cases.
     */
    private void likeAlbum() {
        // A like is ignored while a refresh runs; pull-to-refresh is paused until the response
        // arrives so the header state is not replaced mid-request.
        if(!refreshing) {
            headerView.showLoading();
            setRefreshEnabled(false);
            String userId = CommunityManager.getInstance().getCurrentUserId();
            likeCall = ApiClient.getApi().likeAlbum(userId,albumId,1);
            likeCall.enqueue(new ApiCallback<CodeResponseModel>() {
                @Override
                public void onSuccess(CodeResponseModel model) {
                    headerView.hideLoading();
                    headerView.likeIcon.setSelected(true);
                    // album is non-null here, because onLikeClick calls likeAlbum only after an
                    // album has loaded, and album is only ever assigned non-null models.
                    album.likeCount++;
                    headerView.likeCount.setText(String.valueOf(album.likeCount));

                    EventBusHelper.post(new AlbumTabFragment.EventSubscriber());
                    setRefreshEnabled(true);
                }

                @Override
                public void onError(RestError e) {
                    headerView.hideLoading();
                    ToastUtils.getInstance().showToast("操作太快啦,稍后再试");
                    setRefreshEnabled(true);
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        // Cancels whichever of the three requests were started, then drops the bus registration
        // made in onAttach.
        if(albumCall != null) {
            albumCall.cancel();
        }

        if(likeCall != null) {
            likeCall.cancel();
        }

        if(deleteCall != null) {
            deleteCall.cancel();
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * Marker event with no data, posted after a successful delete and handled by onEvent in this
     * class.
     */
    public static class AlbumDeletedEvent implements EventBusHelper.BusEvent {
    }



}
