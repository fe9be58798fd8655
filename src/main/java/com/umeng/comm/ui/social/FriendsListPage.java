/*
 * Shows the current user's friends in a pull-to-refresh list. Construction fills the adapter from
 * the local cache, attaching to a window fetches from the server, and loadMore follows the stored
 * cursor. Both network paths end in handleFriendsPage, which appends only users not already listed
 * and saves them to the cache.
 */
package com.umeng.comm.ui.social;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.data.tasks.TaskManager;
import com.umeng.comm.core.nets.responses.UserListResponse;
import com.umeng.comm.core.utils.ResFinder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * 该类是显示好友的列表页
 * </p>
 * 
 */
public class FriendsListPage extends BaseListPage<CommUser> {

    /**
     * 当前登录用户
     */
    private CommUser currentUser = CommConfig.getInstance().currentUser;

    /**
     * Set false by the first successful refresh, so only that refresh seeds the cursor.
     */
    volatile AtomicBoolean firstPage = new AtomicBoolean(true);
    /**
     * Cursor of the next server page; null or empty means there are no more pages.
     */
    String cursor;

    public FriendsListPage(Context context) {
        this(context, 0);
    }

    public FriendsListPage(Context context, int theme) {
        super(context, theme);
        setContentView(getLayoutRes());
        // currentUser is read once when the page is built and must be non-null here, or reading
        // its id throws.
        loadCachedFriends(currentUser.id);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach starts a new network fetch on top of whatever the cache supplied.
        refresh();
    }

    @Override
    protected void initViews() {
        adapter = new FriendsAdapter(this, getContext());
        refreshLayout.setAdapter(adapter);
        String title = ResFinder.getString("umeng_comm_my_friends");
        titleView.setText(title);
        listView.setFooterDividersEnabled(true);
        listView.setOverscrollFooter(null);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener(new FriendItemClickListener(this));
    }

    /**
     * 从本地缓存中读取用户的好友列表
     * 
     * @param uid 用户的id
     */
    private void loadCachedFriends(String uid) {
        TaskManager.getInstance().getUserCache().loadFriends(uid, new FriendsLoadCallback(this));
    }

    @Override
    public void refresh() {
        userApi.fetchFriends(currentUser.id, new FriendsRefreshCallback(this));
    }

    @Override
    public void loadMore() {
        if (TextUtils.isEmpty(cursor)) {
            // 没有更多数据
            refreshLayout.setLoading(false);
        } else {
            userApi.fetchPage(cursor, UserListResponse.class, new FriendsLoadMoreCallback(this));
        }
    }

    @Override
    protected void onItemSelected(int position) {
        super.onItemSelected(position);
        pendingRequest = null;
    }

    void handleFriendsPage(UserListResponse response) {
        List<CommUser> result = response.users;
        // Example: the adapter holds A and B and the response has A and C; only C is added, tagged
        // and saved. Matching uses CommUser equality.
        result.removeAll(adapter.getItems()); // 去重
        adapter.addItems(result);
        for (CommUser commUser : result) {
            commUser.extraData.putString("follow_user_id", currentUser.id);
        }
        TaskManager.getInstance().getUserCache().saveFriends(result);
    }
}
