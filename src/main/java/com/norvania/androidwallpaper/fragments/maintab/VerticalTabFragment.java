/*
 * Shows vertical images in a two-column grid, where insertion items span a full row, and opens a
 * detail list from a tapped image. Refresh loads from offset 0 and replaces the images. Load-more
 * requests from the count of real images and appends them. The latest request is stored in call so
 * onDestroy can cancel it.
 */
package com.norvania.androidwallpaper.fragments.maintab;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.maintab.adapter.VerticalImageAdapter;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_channel_list)
public class VerticalTabFragment extends BaseChannelListFragment {
    /**
     * Each request asks for 10 images; a shorter reply ends load-more.
     */
    private final int pageSize = 10;
    private VerticalImageAdapter adapter;
    private Call<List<Image>> call;

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        toolbarTitle.setText(R.string.channel_vertical_colunm);
        // With two spans per row, ordinary images take one span each and share a row, while
        // insertion items take both.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Insertion items take the whole row
                return adapter.isInsertionPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        pullRecyclerView.setLayoutManager(layoutManager);
        adapter = new VerticalImageAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag_index value is passed as the start position within getRealImages(),
                // together with whether a load-more is in progress.
                int position = (int) v.getTag(R.id.tag_index);
                Navigator.openDetailList(getActivity(), adapter.getRealImages(), 0
                        , position, VerticalTabFragment.this.pullRecyclerView.isLoadingMore());
            }
        });
        pullRecyclerView.setAdapter(adapter);
        this.pullRecyclerView.beginRefresh();
    }

    private void loadImages(final boolean refresh) {
        // Offset is the count of images loaded, insertion items left out.
        int offset = refresh ? 0 : adapter.getRealImages().size();
        // For example, after two full pages of 10, the next load-more requests offset 20 with
        // limit 10.
        call = ApiClient.getApi().verticalList(offset, pageSize);
        call.enqueue(new ApiCallback<List<Image>>() {

            @Override
            public void onSuccess(List<Image> images) {
                stopRefresh();
                if (refresh) {
                    adapter.setImages(images);
                    pullRecyclerView.getRecyclerView().scrollToPosition(0);
                } else {
                    adapter.addImages(images);
                }
                notifyDataChanged();
                // A reply of 10 keeps load-more on; a reply of 7 turns it off.
                pullRecyclerView.setLoadingMoreEnabled(images.size() >= pageSize);
            }

            @Override
            public void onError(RestError error) {
                stopRefresh();
                // The error view appears only when nothing is shown, so a failed load-more keeps
                // the images already on screen.
                if (adapter.getItemCount() == 0) {
                    showErrorById(R.id.content_layout);
                }
            }
        });
    }

    @Override
    protected void onReloadClick(View view) {
        pullRecyclerView.beginRefresh();
    }

    @Override
    protected void onRefresh(RecyclerView recyclerView) {
        loadImages(true);
    }

    @Override
    protected void onLoadMore(RecyclerView recyclerView) {
        loadImages(false);
    }

    @Override
    public void onDestroy() {
        // Only the last request is stored, so at most one pending call is cancelled.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
