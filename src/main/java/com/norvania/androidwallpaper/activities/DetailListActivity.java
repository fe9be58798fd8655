/*
 * Shows a swipeable pager of wallpaper images passed in a DetailList extra, and for lists that can
 * grow it fetches more pages from the API when the user pulls past the last page. The DetailList's
 * source field selects which endpoint loadBySource calls. Each loader asks for images starting at
 * the adapter's current count and hands the result to onImagesLoaded, which appends them and
 * decides whether another pull is allowed. An interstitial ad is loaded at start and shown when
 * the selected page has moved a multiple of ten from the last ad position. The static
 * wallpaperDetails map lives from initViews until onDestroy.
 */
package com.norvania.androidwallpaper.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.adapter.DetailPagerAdapter;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.DetailList;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.WallWord;
import com.norvania.androidwallpaper.models.WallpaperDetailModel;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.util.NetworkUtils;
import com.norvania.androidwallpaper.views.widgets.pulltorefresh.PullToRefreshBase;
import com.norvania.androidwallpaper.views.widgets.pulltorefresh.PullToRefreshViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EActivity(R.layout.activity_detail_list)
public class DetailListActivity extends BaseActivity {

    DetailPagerAdapter adapter;
    @ViewById(R.id.content_pager)
    PullToRefreshViewPager pager;

    DetailList detailList;//传递过来的值
    /**
     * Holds only the latest network call, since each loader overwrites it; onDestroy cancels it so
     * its callback does not run against a destroyed activity.
     */
    Call request;

    @ViewById(R.id.ad_rl)
    RelativeLayout adContainer;

    /**
     * Static, so every instance shares it; initViews creates it afresh and onDestroy empties it
     * and sets it to null.
     */
    public static HashMap<Integer, WallpaperDetailModel> wallpaperDetails;

    @Click({R.id.toolbar_icon, R.id.back})
    void onBackClick(View v) {
        finish();
    }

    @AfterViews
    void initViews() {
        // Without network nothing is set up; the error view's reload button runs initViews again
        // through onReloadClick.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showError();
            return;
        }
        wallpaperDetails = new HashMap<>();
        wallpaperDetails.clear();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra stored under bean_list is read as a DetailList.
            detailList = (DetailList) bundle.get("bean_list");

            // Null data means the images still have to be fetched, so the pager starts with an
            // empty list and loading is triggered further down.
            if (detailList.data == null) {
                adapter = new DetailPagerAdapter(getSupportFragmentManager(), new ArrayList<Image>());
            } else {
                // The ad counter starts from the opening page, so the first ad comes ten pages
                // away from where the user started.
                lastAdPosition = detailList.position;
                adapter = new DetailPagerAdapter(getSupportFragmentManager(), detailList.data);
            }
            pager.getRefreshableView().setAdapter(adapter);
            pager.getRefreshableView().setCurrentItem(detailList.position);
            // Pulling from the end is enabled only for lists marked as able to load more.
            if (detailList.isLoadMore) {
                pager.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            } else {
                pager.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        }
        pager.setOnRefreshListener(createRefreshListener());
        pager.getRefreshableView().setOnPageChangeListener(createPageChangeListener());
        // showPager(false) covers the screen with the loading pager, without its tool area, until
        // the first page arrives.
        if (detailList.data == null) {
            showPager(false);
            loadBySource();
        }
        initAd();

    }

    /**
     * Creates the interstitial and starts loading it at once; after each dismissal the listener
     * loads the next ad so one can be ready for the next trigger.
     */
    private void initAd() {
        interstitialAd = new InterstitialAd(getBaseActivity(), "YOUR_AD_PLACE_ID");
        interstitialAd.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                Log.i("InterstitialAd", "onAdReady");
            }

            @Override
            public void onAdPresent() {
                Log.i("InterstitialAd", "onAdPresent");
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                Log.i("InterstitialAd", "onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i("InterstitialAd", "onAdDismissed");
                interstitialAd.loadAd();
            }

            @Override
            public void onAdFailed(String arg0) {
                Log.i("InterstitialAd", "onAdFailed");
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onReloadClick(View v) {
        super.onReloadClick(v);
        initViews();
    }

    /**
     * Page index plus one at which the last ad was shown, or the starting position before any ad.
     */
    public int lastAdPosition;

    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Distance between the selected page, counted from one, and the last ad position.
                // Example: starting at position 3, selecting position 12 gives |13 - 3| = 10, so
                // an ad is due and lastAdPosition becomes 13; position 22 then gives 10 again.
                // Moving backwards counts as well, since the distance is absolute.
                int current = Math.abs(position + 1 - lastAdPosition);
                if (current != 0 && current % 10 == 0) {
                    lastAdPosition = position + 1;
                    // If no ad is ready this chance is skipped and a load is requested;
                    // lastAdPosition has already moved, so the next attempt comes ten pages
                    // further on.
                    if (interstitialAd.isAdReady()) {
                        Logger.info("弹出广告");
                        interstitialAd.showAd(getBaseActivity());// 展示插屏广告
                    } else {
                        interstitialAd.loadAd();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no fragments on the back stack, back closes this screen directly and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private PullToRefreshBase.OnRefreshListener<ViewPager> createRefreshListener() {
        return new PullToRefreshBase.OnRefreshListener<ViewPager>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ViewPager> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ViewPager> refreshView) {
                loadBySource();
            }
        };
    }

    private void loadBySource() {
        // Sources 0, 1, 2, 3, 5 and 9 each have a loader; any other value loads nothing.
        switch (detailList.source) {
            case 0:
                loadVerticalList();
                break;
            case 1:
                loadAlbum(false);
                break;
            case 2:
                loadSearchResult(detailList.sourceId);
                break;
            case 3:
                loadWallWords();
                break;
            case 5:
                loadSortList();
                break;
            case 9:
                loadPicSortList();
                break;
        }
    }


    /**
     * The adapter count taken before appending becomes the new current item, so after a pull-up
     * the pager moves to the first newly loaded image. Example: with 10 images shown and 10 more
     * arriving, the pager jumps to index 10. A page with fewer than PAGE_SIZE images (10 in this
     * class) is treated as the last one and disables further pulling.
     */
    private void onImagesLoaded(List<Image> images) {
        hideLoadingPager();
        pager.onRefreshComplete();
        int position = adapter.getCount();
        adapter.addImages(images);
        pager.getRefreshableView().setCurrentItem(position);
        pager.setMode(images.size() < PAGE_SIZE ?
                PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Hides the loading pager and ends the pull gesture but leaves the pull mode unchanged, so the
     * user can pull again to retry.
     */
    private void onLoadFailed() {
        hideLoadingPager();
        pager.onRefreshComplete();
    }

    /**
     * Used only by the search request; the other loaders use PAGE_SIZE below.
     */
    private static final int PAGE_SIZE_COMMON = 20;

    private void loadSearchResult(String keyword) {
        // The offset is the number of images already in the adapter, so each pull asks for the
        // next block.
        request = ApiClient.getApi().getSearchResult(adapter.getCount(), PAGE_SIZE_COMMON, keyword);
        request.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> response) {
                onImagesLoaded(response);
            }

            @Override
            public void onError(RestError e) {
                onLoadFailed();
            }
        });
    }

    private void loadVerticalList() {
        request = ApiClient.getApi().verticalList(adapter.getCount(), PAGE_SIZE);
        request.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> list) {
                onImagesLoaded(list);
            }

            @Override
            public void onError(RestError e) {
                onLoadFailed();
            }
        });
    }

    /**
     * Page size for every loader except search, and the threshold that onImagesLoaded uses to
     * detect the last page.
     */
    private static final int PAGE_SIZE = 10;

    private void loadWallWords() {
        request = ApiClient.getApi().wallWordList(adapter.getCount(), PAGE_SIZE);
        request.enqueue(new ApiCallback<List<WallWord>>() {
            @Override
            public void onSuccess(List<WallWord> response) {
                List<Image> list = new ArrayList<>();
                // Each wall word is converted to an Image so it can go into the same adapter.
                for (WallWord wallWord : response) {
                    list.add(wallWord.toImage());
                }
                onImagesLoaded(list);
            }

            @Override
            public void onError(RestError e) {
                onLoadFailed();
            }
        });
    }

    private void loadPicSortList() {
        request = ApiClient.getApi().picSortList(detailList.order, adapter.getCount(), PAGE_SIZE);
        request.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> response) {
                List<Image> list = new ArrayList<>();
                for (Image image : response) {
                    list.add(image);
                }
                onImagesLoaded(list);
            }

            @Override
            public void onError(RestError e) {
                onLoadFailed();
            }
        });
    }

    private void loadAlbum(boolean showLoading) {
        // loadBySource passes false here, because initViews has already put up the loading pager.
        if (showLoading)
            showPager(false);
        // Sends the current user id along with the album id and the paging values.
        request = ApiClient.getApi().albumDetailList(detailList.sourceId, CommunityManager.getInstance().getCurrentUserId(), adapter.getCount(), PAGE_SIZE);
        request.enqueue(new ApiCallback<Album>() {
            @Override
            public void onSuccess(Album response) {
                // The album's list field holds the images for this page.
                onImagesLoaded(response.list);
            }

            @Override
            public void onError(RestError e) {
                onLoadFailed();
            }
        });
    }

    private void loadSortList() {
        // sourceId is parsed as an integer here; a non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        request = ApiClient.getApi().getSortList(Integer.valueOf(detailList.sourceId), detailList.order, adapter.getCount(), PAGE_SIZE);
        request.enqueue(new ApiCallback<List<Image>>() {
            @Override
            public void onSuccess(List<Image> response) {
                onImagesLoaded(response);
            }

            @Override
            public void onError(RestError e) {
                onLoadFailed();
            }
        });
    }

    InterstitialAd interstitialAd;

    @Override
    protected void onDestroy() {
        // Only the latest request can be cancelled, because earlier ones were replaced in the
        // field.
        if (request != null)
            request.cancel();
        if (wallpaperDetails != null) {
            wallpaperDetails.clear();
        }
        wallpaperDetails = null;
        super.onDestroy();
    }
}
