/*
 * Lists the users followed by the user from the arguments, in a two-column pull-to-refresh grid
 * fetched through CommunityManager. onRefresh loads the first page and stores the response cursor,
 * and onLoadMore pages forward with that cursor until no cursor is returned. Each grid item either
 * opens that user's profile or toggles following them; a toggle that ends in a follow replaces the
 * item in place. notifyDataChanged posts an event for the home pager container.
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

import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_pull_recycler)
public class OthersAttentionFragment extends BasePullRecyclerFragment implements ManagedFragmentPagerAdapter.ColumnPageFragment {

    private UserAdapter adapter;
    /**
     * Cursor of the next page from the last successful response; null or empty means no further
     * page and disables load more.
     */
    private String cursor;
    CommUser user;
    /**
     * Read only by getTitle; while it is 0 the title is the bare label.
     */
    int totalCount;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            user = getArguments().getParcelable(BundleKeys.USER_KEY);
        }
        // The fetch calls dereference user, so without one the fragment pops itself before the
        // base setup runs.
        if (user == null) {
            popSelf();
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        pullRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new UserAdapter();
        adapter.setUserClickListener(createUserClickListener());
        // Both listeners are set before setAdapter because UserAdapter hands them to each item
        // view as it creates it; views made earlier would keep null listeners.
        adapter.setAttentionClickListener(createAttentionClickListener());
        pullRecyclerView.setAdapter(adapter);
        pullRecyclerView.addItemDecoration(new ListSpacingDecoration(getActivity(), R.dimen.spacing_tiny));

        // Only the indicator is shown here; unlike the album page, this method makes no request.
        showRefreshing();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        CommunityManager.getInstance().fetchFollowing(user.id, new com.umeng.comm.core.callback.Callbacks.TypedCallback<UserListResponse>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(UserListResponse userListResponse) {
                // On a failed code the list and cursor are kept, the response title is shown as a
                // toast, and the indicator is still hidden.
                if (UMResponCode.isSuccess(userListResponse)) {//关注列表
                    adapter.replaceItemsDiff((List) userListResponse.users);
                    if (adapter.isEmpty()) {
                        showEmptyLayout();
                    }
                    cursor = userListResponse.nextCursor;
                    // Example: a nextCursor of any non-empty text enables load more, and a null or
                    // empty one disables it.
                    setLoadMoreEnabled(!TextUtils.isEmpty(cursor));
                } else {
                    ToastUtils.getInstance().showToast(UMResponCode.getTitle(userListResponse));
                }
                hideRefreshing();
            }
        });
    }

    @Override
    protected void onLoadMore(RecyclerView rv) {
        // With no cursor nothing is requested, and showLoadMoreComplete is not called.
        if (!TextUtils.isEmpty(cursor)) {
            CommunityManager.getInstance().fetchNextPage(cursor, UserListResponse.class, new com.umeng.comm.core.callback.Callbacks.TypedCallback<UserListResponse>() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(UserListResponse userListResponse) {
                    if (UMResponCode.isSuccess(userListResponse)) {//关注列表
                        // New users are appended after the existing ones, and the cursor moves on
                        // to the following page.
                        adapter.addAll((Collection) userListResponse.users);
                        cursor = userListResponse.nextCursor;
                        setLoadMoreEnabled(!TextUtils.isEmpty(cursor));
                    } else {
                        ToastUtils.getInstance().showToast(UMResponCode.getTitle(userListResponse));
                    }
                    showLoadMoreComplete();
                }
            });
        }
    }

    private View.OnClickListener createUserClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item views carry their CommUser as the tag; a view without one does nothing.
                CommUser item = (CommUser) v.getTag();
                if (item != null) {
                    Navigator.openUserProfile(v.getContext(), item);
                }
            }
        };
    }

    private View.OnClickListener createAttentionClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local user shadows the fragment's user field; it is the tapped person, not
                // the profile owner.
                final CommUser user = (CommUser) v.getTag();
                // The position tag must be an Integer; the cast unboxes it, so a missing tag
                // throws.
                final int position = (int) v.getTag(R.id.tag_position);
                CommunityManager.getInstance().toggleFollow(user, new CommunityManager.FollowListener() {
                    @Override
                    public void onFollowChanged(boolean result, CommUser user, boolean isCurrentFollow) {
                        // Only a result that leaves the person followed updates the row, replacing
                        // the item at the captured position with the user the callback returns.
                        if (isCurrentFollow) {
                            adapter.set(position, user);
                        }
                    }
                });
            }
        };
    }

    @Override
    public String getTitle(Context context, int count) {
        // Ignores the count argument; for example, totalCount 12 gives 12, a line break, then the
        // attention label.
        if (totalCount > 0) {
            return String.format("%d\n%s", totalCount, context.getString(R.string.attention));
        } else {
            return String.format("%s", context.getString(R.string.attention));
        }
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.ATTENTION_OTHER;
    }

    @Override
    public void notifyDataChanged() {
        // Posts the home pager container's event here, not the about container's RefreshEvent.
        EventBusHelper.post(new OthersHomePagerContainerFragment.HomePagerEvent());
    }

    private static class UserAdapter extends ViewItemAdapter<CommUser> {

        private View.OnClickListener userClickListener;
        private View.OnClickListener attentionClickListener;

        @Override
        protected View createItemView(Context context) {
            // Listeners are read from the fields when each view is created, so later setter calls
            // do not reach views that already exist.
            FansItemView view = FansItemView_.build(context);
            view.setClickAttentionListener(attentionClickListener);
            view.setClickUserAboutListener(userClickListener);
            return view;
        }

        @Override
        protected void bindItemView(View viewItem, int position) {
            ((FansItemView) viewItem).bind(this.get(position), position);
        }

        public void setUserClickListener(View.OnClickListener userClickListener) {
            this.userClickListener = userClickListener;
        }

        public void setAttentionClickListener(View.OnClickListener attentionClickListener) {
            this.attentionClickListener = attentionClickListener;
        }
    }
}
