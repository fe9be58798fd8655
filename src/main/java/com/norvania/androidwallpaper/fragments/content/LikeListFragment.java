/*
 * Lists the users who liked one picture, fetched from the API 20 at a time. A header row appears
 * once the first page reports a first liker. onViewReady reads the picture id, sets up the adapter
 * and header, and loads the first page. onLoadMore requests the next page at an offset equal to
 * the rows already shown. Pull-to-refresh is disabled and onRefresh does nothing. Tapping the
 * header or a row opens the current user's own center or another user's profile.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.BasePullRecyclerFragment;
import com.norvania.androidwallpaper.fragments.adapters.LikerAdapter;
import com.norvania.androidwallpaper.models.LikeUsers;
import com.norvania.androidwallpaper.models.LikerBean;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.views.widgets.header.LikeListHeaderView;
import com.norvania.androidwallpaper.views.widgets.header.LikeListHeaderView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_liker_list)
public class LikeListFragment extends BasePullRecyclerFragment {

    LikerAdapter adapter;
    int picId;
    LikeListHeaderView headerView;
    /**
     * Most recent request; each load overwrites it.
     */
    Call<LikeUsers> call;

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        picId = getArguments().getInt("pid");
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        headerView = LikeListHeaderView_.build(getActivity());
        adapter = new LikerAdapter();
        pullRecyclerView.setAdapter(adapter);
        pullRecyclerView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        // The header and the rows share one handler. It reads the LikerBean stored under tag_bean
        // on the tapped view.
        headerView.headerView.setOnClickListener(createUserClickListener());
        pullRecyclerView.setRefreshEnabled(false);
        adapter.setItemClickListener(createUserClickListener());
        loadLikers(true);
    }

    private View.OnClickListener createUserClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikerBean bean = (LikerBean) v.getTag(R.id.tag_bean);
                // Tapping your own entry opens the user center rather than a profile.
                if (CommunityManager.getInstance().getCurrentUserId().equals(bean.uid)) {
                    Navigator.openUserCenter(getActivity());
                } else {
                    Navigator.openUserProfileById(getActivity(), bean.uid, bean.userName,
                            bean.userIcon);
                }
            }
        };
    }

    @Override
    protected void onRefresh(RecyclerView rv) {
    }

    @Override
    protected void onLoadMore(RecyclerView rv) {
        loadLikers(false);
    }

    void loadLikers(final boolean refresh) {
        int skip;
        if (refresh) {
            showPagerLoading();
            skip = 0;
            // refresh is true in this branch, so load-more is switched on before the first page
            // arrives.
            pullRecyclerView.setLoadingMoreEnabled(refresh);
        } else {
            // The offset is the number of rows already shown; for example, after two full pages of
            // 20 the next request skips 40.
            skip = adapter.getItemCount();
        }
        call = ApiClient.getApi().getPicLikeDescList(picId, skip, 20);
        call.enqueue(new ApiCallback<LikeUsers>() {
            @Override
            public void onSuccess(LikeUsers likeBeanList) {
                if (refresh) {
                    hidePagerLoading();
                    if (likeBeanList.first != null) {
                        headerView.bindUsers(likeBeanList);
                        headerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    showLoadMoreComplete();
                }
                // When count minus the rows already shown is 20 or less, the last entry of this
                // page is dropped. For example, count 35 with 20 rows shown gives 15, so a 15-item
                // page is appended as 14.
                if (likeBeanList.count - adapter.getItemCount() <= 20
                        && !likeBeanList.list.isEmpty()) {
                    likeBeanList.list.remove(likeBeanList.list.size() - 1);
                }
                appendLikers(likeBeanList.list);
            }

            @Override
            public void onError(RestError restError) {
                // A failure on either the first load or a later page goes to the parent's error
                // view.
                hidePagerLoading();
                showErrorOnParent();
            }
        });
    }

    private void appendLikers(List<LikerBean> beans) {
        adapter.addItems(beans);
        // Only a page of exactly 20 keeps load-more on. A short or trimmed page ends paging.
        pullRecyclerView.setLoadingMoreEnabled(beans.size() == 20);
    }
}
