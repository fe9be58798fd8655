/*
 * Shows image categories in a three-column grid and pushes a category detail fragment when one is
 * tapped. The whole list comes from a single request in loadSorts, which runs on refresh.
 * Load-more is switched off and onLoadMore does nothing. The pending request is kept in call so
 * onDestroy can cancel it.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.SortDetailFragment_;
import com.norvania.androidwallpaper.fragments.maintab.adapter.SortAdapter;
import com.norvania.androidwallpaper.models.ImageSort;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_channel_list)
public class SortTabFragment extends BaseChannelListFragment {
    private SortAdapter adapter;
    private Call<List<ImageSort>> call;

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        toolbarTitle.setText(R.string.channel_detail_sort);
        pullRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The same spacing_slim offset is applied on all four sides of the inner RecyclerView.
        int margin = getResources().getDimensionPixelOffset(R.dimen.spacing_slim);
        pullRecyclerView.getRecyclerView().setPadding(margin, margin, margin, margin);
        adapter = new SortAdapter(createReloadListener());
        pullRecyclerView.setAdapter(adapter);
        pullRecyclerView.setLoadingMoreEnabled(false);
        pullRecyclerView.beginRefresh();
    }

    private View.OnClickListener createReloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category is read from the clicked view's tag_bean tag; a view without one is
                // ignored.
                ImageSort sort = (ImageSort) v.getTag(R.id.tag_bean);
                if (sort != null) {
                    // The detail fragment receives the category id and title as arguments and is
                    // pushed with left-slide enter and exit animations.
                    addFragmentWithAnim(((SortDetailFragment_.Builder) ((SortDetailFragment_.Builder) SortDetailFragment_.builder()
                            .arg("category_id", sort.id)).arg("category_name", sort.title)).createFragment()
                            , R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        };
    }

    private void loadSorts() {
        call = ApiClient.getApi().getPicSort(0);
        call.enqueue(new ApiCallback<List<ImageSort>>() {

            @Override
            public void onSuccess(List<ImageSort> imageSorts) {
                stopRefresh();
                // Each success replaces the full list and then scrolls back to the top.
                adapter.setSorts(imageSorts);
                notifyDataChanged();
                pullRecyclerView.getRecyclerView().scrollToPosition(0);
            }

            @Override
            public void onError(RestError error) {
                // Unlike the paged tabs, this shows the error view even when categories are
                // already on screen.
                showErrorById(R.id.content_layout);
                stopRefresh();
            }
        });
    }

    @Override
    protected void onReloadClick(View view) {
        pullRecyclerView.beginRefresh();
    }

    @Override
    public void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        loadSorts();
    }

    /**
     * Left empty because load-more is disabled in onViewReady.
     */
    @Override
    protected void onLoadMore(RecyclerView recyclerView) {

    }
}
