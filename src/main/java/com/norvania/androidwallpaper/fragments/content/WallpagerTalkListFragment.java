/*
 * Shows a paged list of comments on one wallpaper over that wallpaper's image, with an empty state
 * and two ways to open the comment-writing page. onViewReady reads pid, image URL and uid from the
 * arguments, attaches CommentAdapter and loads the first page. loadComments fetches 20 comments
 * from an offset, replacing the items on a refresh and appending them when loading more. While
 * attached, the fragment listens on the event bus, so a successful post from TalkWallpaperFragment
 * brings a fresh first page. onStop cancels the latest request.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.fragments.adapters.BaseRecyclerAdapter;
import com.norvania.androidwallpaper.models.CommentModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.views.widgets.items.WallpagerTalkItemView;
import com.norvania.androidwallpaper.views.widgets.items.WallpagerTalkItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EFragment(R.layout.fragment_wallpager_talklist)
public class WallpagerTalkListFragment extends BasePullRecyclerFragment {
    @ViewById(R.id.background_image)    ImageView       backgroundView;
    @ViewById(R.id.iv_talk_edit)        ImageView       talkEditButton;
    /**
     * backgroundView and backgroundImageView are bound to the same background_image view;
     * onViewReady draws into backgroundImageView.
     */
    @ViewById(R.id.background_image)     ImageView       backgroundImageView;
    @ViewById(R.id.comment_list)        View            commentListView;
    @ViewById(R.id.empty)               LinearLayout    emptyView;


    private CommentAdapter commentAdapter;
    String imageUrl;
    /**
     * uid comes from the "uid" argument and is handed to every list item. loginUid is the current
     * user's id and goes into the list request.
     */
    String uid;
    int pid;
    /**
     * Start index of the next request: 0 on a refresh, otherwise the adapter's current item count.
     */
    int offset;
    /**
     * Only the most recent list request is kept, so onStop cancels only that one.
     */
    Call<List<CommentModel>> commentListCall;
    String loginUid;

    @Override
    protected void onViewReady(PullRecyclerView recyclerView) {
        pid = getArguments().getInt("pid");
        imageUrl = getArguments().getString("image_url");
        ImageLoader.loadImage(imageUrl, backgroundImageView);
        uid = getArguments().getString("uid");
        loginUid= CommunityManager.getInstance().getCurrentUserId();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        commentAdapter = new CommentAdapter(uid);
        recyclerView.setAdapter(commentAdapter);
        // Pull-to-refresh is off, so onRefresh stays empty. The list reloads from the start only
        // through onReloadClick or a bus event.
        pullRecyclerView.setRefreshEnabled(false);

        loadComments(true);
    }

    @AfterViews void createReloadListener() {
    }

    @Click(R.id.talk_tv) void openTalkPage() {
        // Opens the writing page without a login check. onTalkEditClicked opens the same page only
        // from ensureLogin's callback.
        addFragmentWithAnim(TalkWallpaperFragment_.builder().arg("pid", pid).arg("image_url", imageUrl).build(), R.anim.move_down_show, R.anim.move_down_hide);
    }

    @Click(R.id.iv_talk_edit) void onTalkEditClicked(View view) {
        CommunityManager.getInstance().ensureLogin(getActivity(), new CommunityManager.LoginCallback() {
            @Override
            public void onLoginFinished(Context ctx) {
                addFragmentWithAnim(TalkWallpaperFragment_.builder().arg("pid", pid).arg("image_url", imageUrl).build(), R.anim.move_down_show, R.anim.move_down_hide);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach and unregistering in onDetach limit event delivery to the time
        // the fragment is attached.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetach() {
        EventBusHelper.unregister(this);
        super.onDetach();
    }

    /**
     * Any posted TalkWallpaperFragment, such as the one sent after a successful post, reloads the
     * list from offset 0.
     */
    public void onEvent(TalkWallpaperFragment event) {
        loadComments(true);
    }

    void loadComments(final boolean isRefresh) {
        if (isRefresh) {
            showPagerLoading(false);
            // Re-enabling load-more before the request lets a refresh undo an earlier end-of-list
            // state.
            pullRecyclerView.setLoadingMoreEnabled(true);
            offset = 0;
        } else {
            // With 20 items loaded, the next request asks for 20 comments starting at offset 20.
            offset = commentAdapter.getItemCount();
        }

        commentListCall = ApiClient.getApi().requestCommentList(loginUid, pid, offset, 20);
        commentListCall.enqueue(new ApiCallback<List<CommentModel>>() {
            @Override
            public void onSuccess(List<CommentModel> data) {
                hidePagerLoading();
                // An empty or null page shows the empty view only on a refresh; when loading more,
                // the list that already has items stays shown.
                if (data != null && data.size() > 0) {
                    if (isRefresh) {
                        commentAdapter.setItems(data);
                    } else {
                        commentAdapter.addItems(data);
                        showLoadMoreComplete();
                    }
                    showList();
                } else if (isRefresh) {
                    showEmpty();
                } else {
                    showLoadMoreComplete();
                }
                // Only a full page of 20 keeps load-more on; a page of 13 or none turns it off. A
                // list of exactly 40 therefore ends with one more request that returns nothing.
                pullRecyclerView.setLoadingMoreEnabled(data != null && data.size() == 20);
            }

            @Override
            public void onError(RestError error) {
                hidePagerLoading();
                // showErrorOnParent is skipped once the fragment's view is gone.
                if (getView() != null) {
                    showErrorOnParent();
                }
                talkEditButton.setVisibility(View.GONE);
                // finishLoading ends any load-more indicator, so a failed page does not leave it
                // spinning.
                pullRecyclerView.finishLoading();
            }
        });
    }
    private void showList() {
        commentListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        talkEditButton.setVisibility(View.VISIBLE);
    }
    private void showEmpty() {
        commentListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        talkEditButton.setVisibility(View.GONE);
    }

    @Override
    protected void onReloadClick(View view) {
        super.onReloadClick(view);
        // A retry always reloads from the first page, resetting offset to 0.
        loadComments(true);
    }

    @Override
    public void onRefresh(RecyclerView view) {
    }

    @Override
    public void onLoadMore(RecyclerView view) {
        loadComments(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(commentListCall!=null){
            commentListCall.cancel();
        }
    }

    /**
     * Being static, the adapter holds no reference to the fragment. Each row is a
     * WallpagerTalkItemView bound to its comment and the uid given at construction.
     */
    private static class CommentAdapter extends BaseRecyclerAdapter<CommentModel, WallpagerTalkItemView> {
        String uid;
        public CommentAdapter(String uid) {
            this.uid = uid;
        }

        @Override
        protected WallpagerTalkItemView createItemView(ViewGroup parent, int viewType) {
            return WallpagerTalkItemView_.build(parent.getContext());
        }

        @Override
        protected void bindItemView(WallpagerTalkItemView item, int position) {
            item.bindComment(getItem(position), uid);
        }
    }
}
