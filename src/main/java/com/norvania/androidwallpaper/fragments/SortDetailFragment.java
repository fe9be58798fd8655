/*
 * Shows a category's images sorted by likes or by downloads, loaded 20 at a time. A refresh puts
 * the first three images into a header view and the rest into the grid adapter, while images keeps
 * the full list for paging offsets and detail navigation. The toolbar toggles choose the sort type
 * and start a fresh load, and they are ignored while a load is running. Image clicks in the header
 * or the grid open the detail list at the clicked index.
 */
package com.norvania.androidwallpaper.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.adapters.SquareImageAdapter2;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.views.widgets.header.SortDetailHeaderView;
import com.norvania.androidwallpaper.views.widgets.header.SortDetailHeaderView_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EFragment(R.layout.fragment_sort_detail)
public class SortDetailFragment extends BasePullRecyclerFragment {

    /**
     * These values go to getSortList and to the detail list as the sort type.
     */
    private static final int TYPE_LIKE = 0;
    private static final int TYPE_DOWNLOAD = 1;

    SortDetailHeaderView headerView;
    SquareImageAdapter2 imageAdapter;

    @ViewById(R.id.toolbar_like)
    ImageView likeIcon;
    @ViewById(R.id.toolbar_download)
    ImageView downloadIcon;

    int categoryId;
    String categoryName;

    int sortType = TYPE_LIKE;

    Call<List<Image>> sortCall;
    boolean isLoading;
    /**
     * Every loaded image, header ones included; it sets the next offset and is the list handed to
     * the detail screen.
     */
    private List<Image> images = new ArrayList<>();

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            int index = (Integer) v.getTag(R.id.tag_index);
            // Clamps the index to the last loaded image: with 25 images, a tag of 30 becomes 24.
            index = index > images.size() - 1 ? images.size() - 1 : index;
            Navigator.openDetailList(getContext(), images, 5,
                    String.valueOf(categoryId),
                    sortType,
                    index,
                    pullRecyclerView.isLoadingMore());
        }
    };

    @Override protected void onViewReady(PullRecyclerView pullRecyclerView) {
        if (!TextUtils.isEmpty(categoryName)) {
            toolbarTitle.setText(categoryName);
        }

        likeIcon.setSelected(true);

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // Shifted by one because the header view is added to the list below.
                return imageAdapter.isInsertionPosition(position - 1)
                               ? layoutManager.getSpanCount()
                               : 1;
            }
        });
        pullRecyclerView.setLayoutManager(layoutManager);
        headerView = SortDetailHeaderView_.build(getContext());
        headerView.setImageItemClickListener(imageClickListener);
        headerView.setVisibility(View.GONE);
        imageAdapter = new SquareImageAdapter2(imageClickListener);
        pullRecyclerView.setAdapter(imageAdapter);
        pullRecyclerView.addHeaderView(headerView);
        // Starts the first load by beginning a refresh.
        this.pullRecyclerView.beginRefresh();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Missing arguments leave categoryId at 0 and categoryName null.
            categoryId = bundle.getInt("category_id", 0);
            categoryName = bundle.getString("category_name");
        }
    }

    private void loadImages(final boolean refresh) {
        isLoading = true;
        // The offset counts header images too: after a first page of 20, the next request starts
        // at 20.
        int offset = refresh ? 0 : images.size();
        sortCall = ApiClient.getApi().getSortList(categoryId, sortType, offset, 20);
        sortCall.enqueue(new ApiCallback<List<Image>>() {
            @Override public void onSuccess(List<Image> model) {
                stopRefresh();
                // A page of 20 or more keeps load-more on.
                pullRecyclerView.setLoadingMoreEnabled(model.size() >= 20);

                if (refresh) {
                    // The full page replaces images; then the first three go to the header and the
                    // rest to the grid. A page of 20 becomes 3 plus 17, and a page of 2 fills the
                    // header with 2 and leaves the grid empty.
                    images = model;
                    List<Image> headerImages = model.subList(0, Math.min(3, model.size()));
                    headerView.bindImages(headerImages);
                    headerView.setVisibility(View.VISIBLE);
                    if (headerImages.size() < model.size()) {
                        model = model.subList(headerImages.size(), model.size());
                    } else {
                        model = new ArrayList<>();
                    }
                    imageAdapter.replaceImages(model);
                } else {
                    // Later pages go only to the grid, and also extend images.
                    images.addAll(model);
                    imageAdapter.appendImages(model);
                }

                notifyDataChanged();
                isLoading = false;
            }

            @Override public void onError(RestError error) {
                stopRefresh();
                // The error view appears only when neither the header nor the grid shows anything
                // yet.
                if (headerView.getVisibility() != View.VISIBLE && imageAdapter.getItemCount() == 0) {
                    showErrorById(R.id.content_layout);
                }
                isLoading = false;
            }
        });
    }

    @Click({R.id.toolbar_like, R.id.toolbar_download})
    protected void onSortTypeClick(View view) {
        // Clicks are ignored while loading, and choosing the current type does nothing; otherwise
        // both icons are updated and a refresh starts, which onRefresh turns into a load from
        // offset 0.
        if (!isLoading) {
            int type = view.getId() == R.id.toolbar_like ? TYPE_LIKE : TYPE_DOWNLOAD;
            if (sortType != type) {
                sortType = type;
                likeIcon.setSelected(type == TYPE_LIKE);
                downloadIcon.setSelected(type == TYPE_DOWNLOAD);
                pullRecyclerView.beginRefresh();
            }
        }
    }

    @Override protected void onReloadClick(View v) {
        pullRecyclerView.beginRefresh();
    }

    @Override protected void onRefresh(RecyclerView recyclerView) {
        loadImages(true);
    }

    @Override protected void onLoadMore(RecyclerView recyclerView) {
        loadImages(false);
    }
}
