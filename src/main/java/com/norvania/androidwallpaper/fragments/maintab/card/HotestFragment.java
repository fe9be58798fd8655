/*
 * Shows a three-column grid of images sorted by the "order" argument, loaded twenty at a time
 * through picSortList. onViewReady builds the grid and adapter and starts a refresh; onRefresh and
 * onLoadMore both go through loadPictures. Results replace or extend the adapter's images, and a
 * page shorter than twenty turns load-more off. Tapping a square opens the detail list at that
 * image's index, and the fragment reports itself as the HOTTEST pager column.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.TransparentPageFragment;
import com.norvania.androidwallpaper.fragments.maintab.adapter.SquareImageAdapter;
import com.norvania.androidwallpaper.managers.PagerSizeManager;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.views.lists.ManagedFragmentPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.util.List;

import org.androidannotations.annotations.EFragment;

import retrofit.Call;

@EFragment(R.layout.fragment_newest_layout)
public class HotestFragment extends TransparentPageFragment implements ManagedFragmentPagerAdapter.ColumnPageFragment {

    /**
     * Read from the "order" argument in onViewReady, then sent with every request and passed to
     * the detail list.
     */
    int sortOrder; //排序方式
    private SquareImageAdapter adapter; //图片列表适配器
    /**
     * Only the most recent request is kept here, so onDestroy can cancel that one.
     */
    private Call<List<Image>> pendingCall; //当前请求

    //imageItem点击监听事件
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index tag is used as a position in getRealImages, the same list the detail
            // screen is opened with.
            int index = (int) v.getTag(R.id.tag_index);
            Navigator.openDetailList(getContext(), adapter.getRealImages(), 9, sortOrder, index, true);
        }
    };

    @Override
    protected void onViewReady(PullRecyclerView pullRecyclerView) {
        // A missing "order" key reads as 0.
        sortOrder = getArguments().getInt("order");

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        //插入项占满整行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Insertion rows span all 3 columns and images take one each. The lookup reads
                // adapter, which is assigned below, and it works because spans are only asked for
                // once layout runs with the adapter set.
                return adapter.isInsertionPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });

        pullRecyclerView.setLayoutManager(layoutManager);

        //初始化适配器
        adapter = new SquareImageAdapter(itemClickListener);

        pullRecyclerView.setAdapter(adapter);
        //获取数据
        this.pullRecyclerView.beginRefresh();
    }

    //下拉刷新从0开始，上拉加载从当前条目数开始；列表为空时出错显示错误页面
    // 如果是上部刷新自动清空
    private void loadPictures(final boolean refresh) {
        // A refresh asks from offset 0; loading more asks from the count of images, insertion
        // items left out. For example, 40 images means the next request is offset 40, limit 20.
        final int offset = refresh ? 0 : adapter.getRealImages().size();
        // The page size 20 must match the 20 in the load-more check below, because a shorter page
        // is taken to mean the list has ended.
        pendingCall = ApiClient.getApi().picSortList(sortOrder, offset, 20);
        pendingCall.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> images) {
                // Stops the spinner before touching data, whether this was a refresh or a
                // load-more.
                stopRefresh();
                //下拉刷新重新赋值
                if (refresh) {
                    adapter.setImages(images);
                    // After the list is replaced, the grid jumps back to the top so the new first
                    // page is visible.
                    pullRecyclerView.getRecyclerView().scrollToPosition(0);
                } else { //上拉加载
                    adapter.addImages(images);//设置适配器数据
                }
                notifyDataChanged();//刷新数据
                // A page of 20 keeps load-more on, while a page of 13 turns it off. A later full
                // refresh turns it back on.
                pullRecyclerView.setLoadingMoreEnabled(images.size() >= 20);//设置是否不显示加载更多选项
            }

            @Override
            public void onError(RestError error) {
                stopRefresh();
                // The error page is shown only when nothing is listed. With images already shown,
                // a failed load-more just stops the spinner.
                if (adapter.getItemCount() == 0) {
                    showErrorById(R.id.content_layout);
                }
            }
        });
    }

    @Override
    protected void onReloadClick(View v) {
        // A reload from the error page takes the same path as a pull-down refresh.
        pullRecyclerView.beginRefresh();
    }

    @Override
    protected void onRefresh(RecyclerView view) {
        //刷新加载数据
        loadPictures(true);
    }

    @Override
    protected void onLoadMore(RecyclerView view) {
        //刷新加载数据
        loadPictures(false);
    }

    @Override
    public void onDestroy() {
        // pendingCall is null only if no load has been started yet.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public PagerSizeManager.PagerColumn getPagerColumn() {
        return PagerSizeManager.PagerColumn.HOTTEST;
    }

    @Override
    public String getTitle(Context context, int count) {
        // With count 12 the title is "12" with the hottest string on the next line. A count of 0
        // or less shows the string alone.
        return count > 0 ? String.format("%d\n%s", count, context.getString(R.string.hottest))
                : String.format("%s", context.getString(R.string.hottest));
    }
}
