/*
 * Shows the users the current user follows in a two-column grid, loaded page by page from
 * CommunityManager. onRefresh fetches the first page and replaces the list, and onLoadMore appends
 * the page named by nextCursor. Both keep load-more enabled only while a cursor remains. Each
 * item's listeners open the user's profile or toggle following, and a successful toggle updates
 * that one item. As a pager column it reports ATTENTION and a title built from a count and a
 * label.
 */
package com.norvania.androidwallpaper.fragments.user.message;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.community.UMResponCode;
import com.norvania.androidwallpaper.constants.ListSpacingDecoration;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.FansItemView;
import com.norvania.androidwallpaper.views.widgets.items.FansItemView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.responses.UserListResponse;

import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_pull_recycler)
public class AttentionFragment extends BasePullRecyclerFragment implements
        ManagedFragmentPagerAdapter.ColumnPageFragment {

    private UserAdapter adapter;
    
    /**
     * Cursor for the next page, taken from the last successful response; null or empty means there
     * are no more pages.
     */
    private String nextCursor;

    @Override
    protected void onViewReady(PullRecyclerView pullView) {
        pullView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new UserAdapter();
        // Listeners are set before the adapter is attached because createItemView hands them to
        // each new item view.
        adapter.setUserClickListener(createUserClickListener());
        adapter.setAttentionClickListener(createAttentionClickListener());
        pullView.setAdapter(adapter);
        pullView.addItemDecoration(new ListSpacingDecoration(getActivity(),
                R.dimen.spacing_tiny));
        showRefreshing();
    }

    @Override
    protected void onRefresh(RecyclerView view) {

        CommunityManager.getInstance()
                .fetchFollowing(CommunityManager.getInstance().getCurrentUser().id, new com.umeng.comm.core.callback.Callbacks.TypedCallback<UserListResponse>() {

                    @Override
                    public void onSuccess(UserListResponse rsp) {
                        // On failure the list and cursor stay as they were, and the response's
                        // title is shown as a toast.
                        if (UMResponCode.isSuccess(rsp)) {
                            adapter.replaceItemsDiff((List) rsp.users);
                            if(adapter.isEmpty()){
                                showEmptyMessage("您还没有关注哦~");
                            }
                            // An empty cursor means no further page; load-more is switched on its
                            // presence.
                            nextCursor = rsp.nextCursor;
                            setLoadMoreEnabled(!TextUtils.isEmpty(nextCursor));
                        } else {
                            ToastUtils.getInstance().showToast(
                                    UMResponCode.getTitle(rsp));
                        }
                        // Refreshing ends on both success and failure.
                        hideRefreshing();
                    }

                    @Override
                    public void onFinish() {
                        
                    }
                });
    }

    @Override
    protected void onLoadMore(RecyclerView view) {
        // Without a cursor nothing is requested, and showLoadMoreComplete is not called either.
        if (!TextUtils.isEmpty(nextCursor)) {
            CommunityManager.getInstance().fetchNextPage(nextCursor, UserListResponse.class,
                    new com.umeng.comm.core.callback.Callbacks.TypedCallback<UserListResponse>() {

                        @Override
                        public void onSuccess(UserListResponse rsp) {
                            if (UMResponCode.isSuccess(rsp)) {
                                // Appended after the existing items; for example, 20 shown plus a
                                // page of 20 gives 40.
                                adapter.addAll((Collection) rsp.users);
                                nextCursor = rsp.nextCursor;
                                setLoadMoreEnabled(!TextUtils.isEmpty(nextCursor));
                            } else {
                                ToastUtils.getInstance().showToast(
                                        UMResponCode.getTitle(rsp));
                            }
                            // Runs on both branches, so the load-more indicator stops once any
                            // response arrives.
                            showLoadMoreComplete();
                        }

                        @Override
                        public void onFinish() {
                            
                        }
                    });
        }
    }

    private OnClickListener createUserClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Expects the clicked view to carry its CommUser as the tag; a view without one is
                // ignored.
                CommUser user = (CommUser) v.getTag();
                if (user != null) {
                    Navigator.openUserProfile(v.getContext(), user);
                }
            }

        };
    }

    private OnClickListener createAttentionClickListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                CommUser user = (CommUser) v.getTag();
                // The view must also carry its list position under tag_position; unboxing a
                // missing tag would throw.
                final int position = (Integer) v.getTag(R.id.tag_position);
                CommunityManager.getInstance().toggleFollow(user,
                        new CommunityManager.FollowListener() {

                            @Override
                            public void onFollowChanged(boolean isFollow,
                                    CommUser user, boolean isSuccess) {

                                // Only a successful toggle replaces the item at the clicked
                                // position with the returned user; on failure the item is left
                                // unchanged.
                                if (isSuccess) {
                                    adapter.set(position, user);
                                }
                            }
                        });
            }

        };
    }

    public void onEvent(CommunityManager.FollowCountEvent event) {
    }

    /**
     * For example, count 12 gives 12 on the first line and the attention label on the second.
     */
    @Override
    public String getTitle(Context context, int count) {
        // The pager passes the attention column's count; for 0 the title reads "0" then a newline
        // and the label.
        return String.format("%d\n%s", count, context.getString(R.string.attention));
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.ATTENTION;
    }
    
    @Override
    public void notifyDataChanged() {
    }

    /**
     * Listeners are copied into each item view when it is created, so the setters must be called
     * before the first items are built.
     */
    private static class UserAdapter extends ViewItemAdapter<CommUser> {
        private OnClickListener userClickListener;
        private OnClickListener attentionClickListener;

        @Override
        protected View createItemView(Context context) {
            FansItemView itemView = FansItemView_.build(context);
            itemView.setClickAttentionListener(attentionClickListener);
            itemView.setClickUserAboutListener(userClickListener);
            return itemView;
        }

        @Override
        protected void bindItemView(View view, int position) {
            FansItemView item = (FansItemView) view;
            // The position is bound along with the user; the follow listener later reads a
            // position back from tag_position.
            item.bind(get(position), position);
        }

        public void setUserClickListener(OnClickListener listener) {
            this.userClickListener = listener;
        }

        public void setAttentionClickListener(OnClickListener listener) {
            this.attentionClickListener = listener;
        }

    }
}
