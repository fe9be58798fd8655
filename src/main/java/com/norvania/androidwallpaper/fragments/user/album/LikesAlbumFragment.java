/*
 * Lists the current user's albums from getMyAlbums one per row, with paging, an edit mode for
 * selecting albums and a batch removal. AlbumPagerContainerFragment drives much of it: StatusEvent
 * values turn edit mode on (PENDING), off (READ, FINISHED) or open the delete confirmation
 * (RUNNING). The fragment calls back into that parent to show or hide its more button. The
 * selection lives in the AlbumManager singleton, which exitEditMode and onDestroy clear. Deletion
 * sends one likeAlbum request per selected album and posts FINISHED once the request with the last
 * index returns.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.constants.Status;
import com.norvania.androidwallpaper.fragments.AlbumDetailFragment_;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.TransparentPageFragment;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.fragments.maintab.AlbumTabFragment;
import com.norvania.androidwallpaper.fragments.maintab.AlbumTabFragment_;
import com.norvania.androidwallpaper.managers.AlbumManager;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.CodeResponseModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.CheckableAlbumItemView;
import com.norvania.androidwallpaper.views.widgets.items.CheckableAlbumItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;
import com.umeng.comm.core.beans.CommUser;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_like_album)
public class LikesAlbumFragment extends TransparentPageFragment implements
        ManagedFragmentPagerAdapter.ColumnPageFragment, PullRecyclerView.OnPullListener {

    /**
     * Page index a refresh resets to.
     */
    static final int FIRST_PAGE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBusHelper.register(this);
        // Created in onCreate so it exists before confirmDelete appends to it or onDestroy walks
        // it.
        pendingCalls = new ArrayList<>();
    }

    LikedAlbumAdapter adapter;

    @Override
    protected void onViewReady(PullRecyclerView prview) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(prview.getContext());
        prview.setLayoutManager(layoutManager);

        adapter = new LikedAlbumAdapter();
        adapter.setOnItemClickListener(createItemClickListener());
        prview.setAdapter(adapter);

        prview.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));


        // Requests the first page directly as soon as the list is ready, rather than waiting for a
        // pull.
        onRefresh(prview.getRecyclerView());
        showRefreshing();
    }

    /**
     * Overwritten by each refresh and load-more, so onDestroy cancels only the latest.
     */
    Call<List<Album>> albumsCall;
    /**
     * Each delete request is appended here and stays until onDestroy cancels them all.
     */
    ArrayList<Call> pendingCalls;

    @Override
    public void onDestroy() {
        if (albumsCall != null) albumsCall.cancel();

        // Exceptions while cancelling are swallowed so the cleanup after this block still runs.
        try {
            for (Call call : pendingCalls) {
                if (call != null) call.cancel();
            }
        } catch (Exception e) {
        }

        // Clears the shared selection so it does not carry over past this fragment.
        AlbumManager.getInstance().clear();
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private static class LikedAlbumAdapter extends ViewItemAdapter<Album> {

        /**
         * When true, rows are bound in their checkable form.
         */
        boolean editMode = false;

        /**
         * Rebinds only on an actual change, so repeated calls with the same value cost nothing.
         */
        private void setEditMode(boolean value) {
            if (editMode != value) {
                editMode = value;
                notifyDataSetChanged();
            }
        }

        @Override
        protected View createItemView(Context context) {
            return CheckableAlbumItemView_.build(context);
        }

        @Override
        protected void bindItemView(View itemView, int position) {
            ((CheckableAlbumItemView) itemView).bind(get(position), editMode);
        }
    }


    /**
     * An AlbumTabFragment.EventSubscriber clears the empty view and shows the refresh indicator.
     */
    public void onEvent(AlbumTabFragment.EventSubscriber se) {
        hideEmptyView();
        showRefreshing();
    }

    public void onEvent(AlbumPagerContainerFragment.StatusEvent se) {
        if (se != null && se.status != null) {
            switch (se.status) {
                // With no albums there is nothing to select, so it posts FINISHED back instead of
                // entering edit mode.
                case PENDING:
                    if (!adapter.isEmpty()) adapter.setEditMode(true);
                    else {
                        EventBusHelper.post(new AlbumPagerContainerFragment.StatusEvent(Status.FINISHED));
                    }

                    break;

                // READ and FINISHED both leave edit mode the same way.
                case READ:
                case FINISHED:
                    exitEditMode();

                    break;

                // RUNNING opens the delete confirmation for the current selection.
                case RUNNING:
                    confirmDelete();

                    break;
            }
        }
    }

    private PullRecyclerView.OnItemClickListener createItemClickListener() {
        return new PullRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The album comes from the item view's tag, not the position; a view without a tag
                // ignores the tap.
                Album album = (Album) itemView.getTag();
                if (album != null) {
                    // Opens the album's detail page, passing only its id under "album_id".
                    BaseFragment fragment = ((AlbumDetailFragment_.AlbumDetailFragmentBuilder) AlbumDetailFragment_.builder().arg("album_id", album.id)).create();
                    addFragmentWithAnim(fragment, R.anim.slide_right_in, R.anim.slide_right_out);
                }
            }
        };
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.ALBUM_LIKE;
    }

    @Override
    public void notifyDataChanged() {
        // Requests a reload through the container by event rather than reloading here.
        EventBusHelper.post(new AlbumPagerContainerFragment.ReloadEvent());
    }

    @Override
    public String getTitle(Context context, int ord) {
        // For ord 3 this gives "3", a line break, then the my_likes string; for ord 0 or less it
        // gives the my_likes string alone.
        return ord > 0 ? String.format("%d\n%s", ord, context.getString(R.string
                .my_likes)) : String.format("%s", context.getString(R.string.my_likes));
    }


    @Override
    public void onRefresh(RecyclerView rview) {
        pageIndex = FIRST_PAGE;

        // Needs a signed-in user, since user.id is read with no null check.
        CommUser user = CommunityManager.getInstance().getCurrentUser();
        albumsCall = ApiClient.getApi().getMyAlbums(user.id, user.id, 0, pageIndex, 20);
        albumsCall.enqueue(new ApiCallback<List<Album>>() {
            @Override
            public void onSuccess(List<Album> model) {
                if (model != null) {
                    adapter.replaceAllItems(model);
                    setLoadMoreEnabled(model.size() >= 20);
                }

                // Runs even when the body is null, resetting the selection, the empty view and the
                // parent's more button after every refresh.
                exitEditMode();

                // Advanced even when the body is null, unlike onLoadMore.
                pageIndex++;

                hideRefreshing();
            }

            @Override
            public void onError(RestError error) {
                hideRefreshing();
            }
        });
    }

    /**
     * Next page to request; reset to FIRST_PAGE by onRefresh and advanced by each successful load.
     */
    int pageIndex;

    @Override
    public void onLoadMore(RecyclerView rview) {
        CommUser user = CommunityManager.getInstance().getCurrentUser();
        albumsCall = ApiClient.getApi().getMyAlbums(user.id, user.id, 0, pageIndex, 20);
        albumsCall.enqueue(new ApiCallback<List<Album>>() {
            @Override
            public void onSuccess(List<Album> model) {
                if (model != null) {
                    adapter.addAll(model);
                    // Forces a full rebind after appending.
                    adapter.notifyDataSetChanged();
                    setLoadMoreEnabled(model.size() >= 20);
                    pageIndex++;
                }

                showLoadMoreComplete();
            }

            @Override
            public void onError(RestError error) {
                // A failed page only ends the loading state; pageIndex stays, so the next attempt
                // asks for the same page.
                showLoadMoreComplete();
            }
        });
    }

    @Click(R.id.cancel)
    void onCancelClick(View v) {
        exitEditMode();
    }

    @Click(R.id.delete)
    void onDeleteClick(View v) {
        confirmDelete();
    }

    private void exitEditMode() {
        // Clears the selection before rows are rebound out of edit mode.
        AlbumManager.getInstance().clear();
        adapter.setEditMode(false);

        // The parent must be an AlbumPagerContainerFragment, as both branches cast it unchecked;
        // an empty list hides its more button, any items show it.
        if (adapter.isEmpty()) {
            showErrorViewWithIcon("这么多专辑，就没有喜欢的吗", R.drawable.empty_my_wallpaper_ex, "专辑精选", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumTabFragment_.builder().create().pushFragment(v.getContext());
                }
            });

            ((AlbumPagerContainerFragment) getParentFragment()).hideMoreButton();
        } else {
            ((AlbumPagerContainerFragment) getParentFragment()).showMoreButton();
        }
    }

    private void confirmDelete() {
        // The count in the message is the selection size when the dialog opens.
        String msg = String.format("确定移除这 %d 个专辑?", AlbumManager.getInstance().size());

        SimpleDialogFragment.showDeleteAlbumsDialog(getChildFragmentManager(), msg, new SimpleDialogFragment.ButtonClickCallback() {
            @Override
            public void onClick(DialogFragment which, View view) {
                ((AlbumPagerContainerFragment) getParentFragment()).showMoreButton();

                String userId = CommunityManager.getInstance().getCurrentUserId();

                // The count is fixed here; callbacks compare their own index against it.
                final int count = AlbumManager.getInstance().size();
                // deleting stops the dismiss listener from posting FINISHED while the requests are
                // in flight; with nothing selected no request starts.
                deleting = count > 0;

                for (int i = 0; i < count; i++) {
                    final Album album = AlbumManager.getInstance().getAlbum(i);

                    final Call<CodeResponseModel> call = ApiClient.getApi().likeAlbum(userId, album.id, 2);
                    // Lets each callback tell whether it belongs to the last request.
                    final int position = i;
                    call.enqueue(new ApiCallback<CodeResponseModel>() {
                        @Override
                        public void onSuccess(CodeResponseModel model) {
                            // Only a successful request removes the album from both the selection
                            // and the list; a failed one leaves it in place.
                            AlbumManager.getInstance().removeAlbum(album);
                            adapter.remove(album);

                            // Example: with 3 selected, the response for position 2 ends deleting
                            // and posts FINISHED, whether or not positions 0 and 1 have returned.
                            if (position + 1 == count) {
                                deleting = false;
                                EventBusHelper.post(new AlbumPagerContainerFragment.StatusEvent(Status.FINISHED));
                            }
                        }

                        @Override
                        public void onError(RestError error) {
                            if (position + 1 == count) {
                                deleting = false;
                                EventBusHelper.post(new AlbumPagerContainerFragment.StatusEvent(Status.FINISHED));
                            }
                        }
                    });

                    // Kept so onDestroy can cancel requests that are still pending.
                    pendingCalls.add(call);

                }
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((AlbumPagerContainerFragment) getParentFragment()).showMoreButton();
                // Covers a dismissal with no deletion running, such as a cancel, so the container
                // still receives FINISHED.
                if (!deleting) {
                    EventBusHelper.post(new AlbumPagerContainerFragment.StatusEvent(Status.FINISHED));
                }
            }
        });
    }

    /**
     * True from a confirm with a non-empty selection until the last-indexed response returns.
     */
    private boolean deleting = false;


}
