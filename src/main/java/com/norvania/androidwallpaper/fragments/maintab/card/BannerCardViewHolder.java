/*
 * Drives the home banner carousel: an AutoFlingPager filled by BannerCardAdapter, with a
 * GalleryIndicator following the selected page. bindData stops auto-flinging, swaps the banner
 * list into the adapter, moves the pager to a position far from zero so it can be swiped both
 * ways, resizes the indicator and restarts flinging. Page taps go through itemClickListener, which
 * reads the Banner tag and routes by type to a url, an activity detail page or an album detail
 * page.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.AlbumDetailFragment_;
import com.norvania.androidwallpaper.fragments.others.ActiveDetailFragment_;
import com.norvania.androidwallpaper.models.Banner;
import com.norvania.androidwallpaper.models.BannerCardBean;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.views.widgets.banner.AutoFlingPager;
import com.norvania.androidwallpaper.views.widgets.banner.GalleryIndicator;

/**
 * 描述 : 轮播图模块
 * 包含 : banner轮播图以及里面的轮播图指示器
 */
public class BannerCardViewHolder extends CardViewHolder {
    //banner数据类型
    private static final int TYPE_LINK = 1;
    /**
     * These are the Banner.type values handled by handleBannerClick; a type outside 1 to 3 makes a
     * tap do nothing.
     */
    private static final int TYPE_ACTIVITY = 2;
    private static final int TYPE_ALBUM = 3;

    private AutoFlingPager pager;//banner图组件
    private GalleryIndicator indicator;//图片指示器
    private BannerCardAdapter adapter;//banner的内部adapter类

    public BannerCardViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    /**
     * itemClickListener is a field initializer, which runs right after super() and before the rest
     * of the constructor, so it is already set when it is passed to the adapter here.
     */
    private void bindViews(View itemView) {
        pager = (AutoFlingPager) itemView.findViewById(R.id.auto_fling_pager);   //banner组件
        indicator = (GalleryIndicator) itemView.findViewById(R.id.indicator_benner); // 指示器组件

        //初始化banner适配器，传入item的点击事件
        adapter = new BannerCardAdapter(itemClickListener);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is a large virtual index, so it is reduced modulo the real
                // banner count. With 5 banners, page 503 selects indicator dot 3.
                indicator.setSeletion(position % adapter.getDataSize());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void bindData(CardItem item) {
        // Null or non-banner items leave the current carousel running unchanged.
        if (item == null || !(item instanceof BannerCardBean)) return;
        BannerCardBean bannerCardBean = (BannerCardBean) item;
        // stopAutoFling only acts when the adapter already holds data, so on the first bind this
        // call does nothing.
        stopAutoFling();  //停止自动滑动
        adapter.setItems(bannerCardBean.list);
        // Starting at count × 100 places the pager on the first banner far from index 0. With 5
        // banners it starts at 500, and 500 % 5 = 0, which matches the indicator's first dot.
        pager.setCurrentItem(bannerCardBean.list.size() * 100);//从靠中间的位置开始，实现循环滑动
        indicator.setCount(bannerCardBean.list.size());
        // Flinging restarts only if the new list is non-empty.
        startAutoFling();
    }

    //bannerItem的单机监听事件
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Banner banner = (Banner) v.getTag(R.id.tag_bean);
            if (banner != null) {
                handleBannerClick(banner);
            }
        }
    };

    /**
     * 自动翻页
     */
    public void startAutoFling() {
        // Only a non-empty adapter is flung; an empty banner list leaves the pager still.
        if (adapter.getDataSize() > 0) {
            pager.startAutoFling();
        }
    }

    /**
     * 暂停翻页
     */
    public void stopAutoFling() {

        if (adapter.getDataSize() > 0) {
            pager.stopAutoFling();
        }
    }

    /**
     * Links open banner.url. Activities push an ActiveDetailFragment with banner.activity under
     * "active", and this is skipped when the activity is null. Albums push an AlbumDetailFragment
     * with banner.id under "album_id".
     */
    private void handleBannerClick(Banner banner) {
        switch (banner.type) {
            case TYPE_LINK:
                AppUtils.openUrl(getContext(), banner.url);
                break;
            case TYPE_ACTIVITY:
                if (banner.activity != null) {
                    ((ActiveDetailFragment_.ActiveDetailFragmentBuilder) ActiveDetailFragment_.
                            newBuilder().arg("active", banner.activity)).
                            createFragment().pushFragment(getContext());
                }
                break;
            case TYPE_ALBUM:
                ((AlbumDetailFragment_.AlbumDetailFragmentBuilder) AlbumDetailFragment_.
                        builder().
                        arg("album_id", banner.id)).
                        create().pushFragment(getContext());
                break;
        }
    }

}
