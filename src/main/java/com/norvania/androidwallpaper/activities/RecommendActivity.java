/*
 * Screen with a collapsing toolbar, a banner of recommended apps and two tabs. Once views are
 * injected, init sets a custom action bar whose icon closes the screen. It then attaches the
 * banner adapter and page indicator, fills the tab pager with a games fragment and a software
 * fragment, and links the tab strip. loadRecommendApps fetches app records asynchronously and, on
 * success, pauses auto-scrolling, swaps in the new items, sizes the indicator and resumes
 * scrolling. Each banner page is an image whose URL tag opens a view intent when tapped.
 */
package com.norvania.androidwallpaper.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.fragments.FragmentCallback;
import com.norvania.androidwallpaper.fragments.user.recommend.GamesFragment_;
import com.norvania.androidwallpaper.fragments.user.recommend.SoftsFragment_;
import com.norvania.androidwallpaper.models.AppInfo;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.views.lists.FragmentListPagerAdapter;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;
import com.norvania.androidwallpaper.views.widgets.banner.AutoFlingPager;
import com.norvania.androidwallpaper.views.widgets.banner.GalleryIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_recommend)
public class RecommendActivity extends AppCompatActivity implements FragmentCallback {

    @ViewById(R.id.collapse_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @ViewById(R.id.auto_fling_pager)
    AutoFlingPager autoFlingPager;
    @ViewById(R.id.indicator_benner)
    GalleryIndicator bannerIndicator;
    /**
     * Created in init; its item count drives both the indicator position and whether
     * auto-scrolling starts or stops.
     */
    AppBannerAdapter bannerAdapter;

    @ViewById(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Holds the tab fragments; titles are kept in a parallel list with the same indexes.
     */
    TabPagerAdapter pagerAdapter;

    @ViewById(R.id.indicator)
    PagerSlidingTabStrip tabStrip;

    /**
     * 页卡适配器
     */
    public class TabPagerAdapter extends FragmentListPagerAdapter {
        /**
         * Index i is the title of the i-th fragment added, which holds only if pages are added
         * through addPage.
         */
        ArrayList<String> titles = new ArrayList<>();

        public TabPagerAdapter(Context context, FragmentManager supportFragmentManager) {
            super(context, supportFragmentManager);
        }

        public void addPage(Fragment fragment, String title) {
            addFragment(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads by the same index as the fragment list, so a position with no matching addPage
            // call fails here.
            return titles.get(position);
        }
    }

    @AfterViews
    void init() {
        ActionBar actionBar = getSupportActionBar();
        // setDisplayOptions replaces the whole flag set, so only the custom-view flag stays on;
        // the next three calls state the same choices one by one.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // Inflated with no parent because setCustomView attaches it; the cast on the next line
        // relies on that parent being a Toolbar.
        View toolbar = getLayoutInflater().inflate(R.layout.layout_action_bar, null);
        actionBar.setCustomView(toolbar);
        ((Toolbar) toolbar.getParent()).setContentInsetsAbsolute(0, 0);

        //返回键
        toolbar.findViewById(R.id.toolbar_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bannerAdapter = new AppBannerAdapter();
        autoFlingPager.setAdapter(bannerAdapter);
        autoFlingPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Folds the pager position onto the data size, so with 5 banner items position 7
                // selects indicator dot 2.
                bannerIndicator.setSeletion(position % bannerAdapter.getDataSize());
            }
        });

        //ViewPager

        pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        // Insertion order sets tab order: games at index 0, software at index 1.
        pagerAdapter.addPage(GamesFragment_.builder().create(), "游戏");
        pagerAdapter.addPage(SoftsFragment_.builder().create(), "软件");
        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);

        // Runs last so the adapter and indicator already exist when the asynchronous response
        // arrives.
        loadRecommendApps();
    }

    private void loadRecommendApps() {
        ApiClient.getApi().getApps("topapps", 5, 0).enqueue(new ApiCallback<List<AppInfo>>() {
            @Override
            public void onSuccess(List<AppInfo> appInfoList) {
                // A null list leaves the current banner as it is; an empty list clears it, and
                // showBanner then does not start scrolling.
                if (appInfoList != null) {
                    // Stops auto-scrolling based on the old data before setItems replaces it, and
                    // showBanner restarts scrolling only if the new data is non-empty.
                    hideBanner();
                    bannerAdapter.setItems(appInfoList);
                    bannerIndicator.setCount(appInfoList.size());
                    showBanner();
                }
            }

            @Override
            public void onError(RestError restError) {
                ToastUtils.getInstance().showToast(restError.getMessage());
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // Banner适配器
    ///////////////////////////////////////////////////////////////////////////
    public class AppBannerAdapter extends com.norvania.androidwallpaper.views.widgets.banner.BannerAdapter<AppInfo> {

        @Override
        public String getTitleAt(int position) {
            // Returning null means banner pages carry no caption.
            return null;//banner不需要显示文字
        }

        @Override
        public View createView(Context context) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches the cover to fill the page, ignoring the aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL comes from the tag set in bindView; any exception while parsing or
                    // starting the intent is swallowed, so the tap simply does nothing.
                    try {
                        Uri uri = Uri.parse((String) v.getTag(R.id.tag_url));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        v.getContext().startActivity(intent);
                    } catch (Exception ex) {

                    }
                }
            });
            return imageView;
        }

        @Override
        public void bindView(AppInfo item, View parentView, int position) {
            if (item != null) {
                // Stores the link on the reused view, so a tap always opens the URL of the item
                // bound most recently.
                parentView.setTag(R.id.tag_url, item.app_url);
                ImageLoader.loadImage(item.app_cover, (ImageView) parentView);
            }
        }
    }

    public void showBanner() {
        // Auto-scrolling is touched only when there is data; with zero items both methods do
        // nothing.
        if (bannerAdapter.getDataSize() > 0) {
            autoFlingPager.startAutoFling();
        }
    }

    public void hideBanner() {
        if (bannerAdapter.getDataSize() > 0) {
            autoFlingPager.stopAutoFling();
        }
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {

    }
}
