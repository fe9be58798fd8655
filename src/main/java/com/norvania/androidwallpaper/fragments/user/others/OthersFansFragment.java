/*
 * Shows the fans of the user passed in the arguments as a two-column pull-to-refresh grid, paged
 * by a server cursor. onViewCreated reads the user and pops the fragment when none is given.
 * onViewReady builds the adapter and shows the refresh indicator. onRefresh replaces the list with
 * the first page, and onLoadMore appends further pages until the returned cursor is empty;
 * nextCursor is the state the two loads share. Tapping a fan opens that fan's profile, and tapping
 * its follow control toggles following and may replace the row at the tagged position.
 */
package com.norvania.androidwallpaper.fragments.user.others;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.community.UMResponCode;
import com.norvania.androidwallpaper.constants.BundleKeys;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.FansItemView;
import com.norvania.androidwallpaper.views.widgets.items.FansItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.responses.UserListResponse;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_pull_recycler)
public class OthersFansFragment extends BasePullRecyclerFragment implements
        ManagedFragmentPagerAdapter.ColumnPageFragment {

    /**
     * The profile whose fans are listed, read from the arguments; its id is what onRefresh
     * requests.
     */
    CommUser user;
    private OthersFansAdapter adapter;
    /**
     * Cursor from the last successful response; null or empty means there is no further page,
     * which also turns load-more off.
     */
    private String nextCursor;
    int fansCount;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without a user the base view setup is skipped and the fragment pops itself.
        if (getArguments() != null) {
            user = getArguments().getParcelable(BundleKeys.USER_KEY);
        }
        if (user != null) {
            super.onViewCreated(view, savedInstanceState);
            view.setBackgroundColor(Color.TRANSPARENT);
        } else {
            popSelf();
        }
    }

    @Override
    protected void onViewReady(final PullRecyclerView pullRecyclerView) {
        // Two fans per row, with a small spacing decoration between cells.
        pullRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        adapter = new OthersFansAdapter();
        // Both listeners must be set before any item view is built, because createItemView copies
        // them into each new view; views built earlier would keep the old values.
        adapter.setAboutListener(createReloadListener());
        adapter.setAttentionListener(createFocusClickListener());
        pullRecyclerView.setAdapter(adapter);
        pullRecyclerView.addItemDecoration(
                new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));
        showRefreshing();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        // onFinish does nothing, so every UI update for the first page happens in onSuccess.
        CommunityManager.getInstance().fetchFans(this.user.id,
                new com.umeng.comm.core.callback.Callbacks.TypedCallback<UserListResponse>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(UserListResponse response) {
                        // On success the list is replaced by diffing against the current items,
                        // and the empty layout appears when no users came back. On failure the
                        // response title is toasted and the old list stays. The refresh indicator
                        // is hidden either way.
                        if (UMResponCode.isSuccess(response)) {
                            adapter.replaceItemsDiff(response.users);
                            if (adapter.isEmpty()) {
                                showEmptyLayout();
                            }
                            // If next cursor is empty, there is no more data to load!
                            nextCursor = response.nextCursor;
                            setLoadMoreEnabled(!TextUtils.isEmpty(nextCursor));
                        } else {
                            ToastUtils.getInstance().showToast(UMResponCode.getTitle(response));
                        }
                        hideRefreshing();
                    }
                });
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        // With no cursor known, no request is made.
        if (!TextUtils.isEmpty(nextCursor)) {
            CommunityManager.getInstance().fetchNextPage(nextCursor, UserListResponse.class,
                    new com.umeng.comm.core.callback.Callbacks.TypedCallback<UserListResponse>() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(UserListResponse response) {
                            if (UMResponCode.isSuccess(response)) {
                                // Appends to the end; unlike refresh, there is no empty check
                                // here.
                                adapter.addAll(response.users);
                                // If next cursor is empty, there is no more data to load!
                                nextCursor = response.nextCursor;
                                setLoadMoreEnabled(!TextUtils.isEmpty(nextCursor));
                            } else {
                                ToastUtils.getInstance().showToast(UMResponCode.getTitle(response));
                            }
                            // Runs for both successful and failed responses, so the load-more
                            // indicator is always released once a page request returns.
                            showLoadMoreComplete();
                        }
                    });
        }
    }

    /**
     * Listener for tapping a fan: it reads the CommUser stored as the clicked view's tag and
     * ignores views that have no such tag.
     */
    private View.OnClickListener createReloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommUser tagUser = (CommUser) view.getTag();
                if (tagUser != null) {
                    Navigator.openUserProfile(view.getContext(), tagUser);
                }
            }
        };
    }

    private View.OnClickListener createFocusClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                CommUser tagUser = (CommUser) view.getTag();
                // The position is unboxed from the R.id.tag_position tag, so a view without that
                // tag fails here.
                final int position = (int)view.getTag(R.id.tag_position);
                CommunityManager.getInstance().toggleFollow(tagUser,
                        new CommunityManager.FollowListener() {
                            @Override
                            public void onFollowChanged(boolean networkSuccess, CommUser user,
                                    boolean isFollow) {
                                // Only a follow result touches the list: the user returned by the
                                // listener replaces the entry at the captured position, and an
                                // unfollow leaves the row as it is.
                                if (isFollow) {
                                    adapter.set(position, user);
                                }
                            }
                        });
            }
        };
    }


    /**
     * Every item view is a FansItemView that shares the fragment's two listeners; binding passes
     * both the user and the row position to the view.
     */
    private static class OthersFansAdapter extends ViewItemAdapter<CommUser> {

        private View.OnClickListener aboutListener;
        private View.OnClickListener attentionListener;

        @Override
        protected View createItemView(Context context) {
            FansItemView fansItemView = FansItemView_.build(context);
            fansItemView.setClickAttentionListener(this.attentionListener);
            fansItemView.setClickUserAboutListener(this.aboutListener);
            return fansItemView;
        }

        @Override
        protected void bindItemView(View view, final int position) {
            ((FansItemView)view).bind(get(position),position);
        }

        public void setAboutListener(View.OnClickListener aboutListener) {
            this.aboutListener = aboutListener;
        }

        public void setAttentionListener(View.OnClickListener attentionListener) {
            this.attentionListener = attentionListener;
        }
    }

    @Override
    public String getTitle(Context context, int posInColumn) {
        // Tab title: with fansCount 12 it is "12" on one line and the fans label below; at zero or
        // less it is the label alone.
        if (fansCount > 0) {
            return String.format("%d\n%s", fansCount, context.getString(R.string.fans));
        }
        return String.format("%s", context.getString(R.string.fans));
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.FANS_OTHER;
    }

    /**
     * HomePagerEvent is handled by the home container, which redraws its tab strip so the titles
     * are read again.
     */
    @Override
    public void notifyDataChanged() {
        EventBusHelper.post(new OthersHomePagerContainerFragment.HomePagerEvent());
    }
}
