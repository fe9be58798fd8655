/*
 * The theme shop's main screen registers a ThemeConfig, then fills a swipeable pager with three
 * pages: new themes, categories and local themes. Each page has a matching tab title. It
 * initializes ThemeDataManager once on the UI thread and again with true on a ThreadPool worker.
 * When the API flag and version check allow it and the named launcher package is missing, it
 * starts a theme download. On destroy every page view is released in order.
 */
package com.nd.hilauncherdev.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.commonview.CommonAppView;
import com.nd.hilauncherdev.commonview.MyPhoneViewPager;
import com.nd.hilauncherdev.commonview.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.api6.DownloadTask;
import com.nd.hilauncherdev.shop.api6.ThemeApi;
import com.nd.hilauncherdev.shop.api6.ThemeConfig;
import com.nd.hilauncherdev.shop.api6.model.ThemeCataEnum;
import com.nd.hilauncherdev.util.ThemeDataManager;
import com.nd.hilauncherdev.util.ThreadPool;
import com.nd.hilauncherdev.util.VersionUtil;

import java.util.ArrayList;

/**
 * 主题主页面
 */
public class ThemeMainActivity extends Activity {

    private MyPhoneViewPager viewPager;
    private MyPhoneViewPagerTab viewPagerTab;

    private ArrayList<CommonAppView> appViews = new ArrayList<CommonAppView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config, with an empty message, is handed to ThemeApi before any page is built or any
        // data is loaded.
        ThemeConfig rechargeSDKConfig = new ThemeConfig();
        rechargeSDKConfig.setMessage("");
        ThemeApi.setConfig(this.getApplicationContext(), rechargeSDKConfig);
        // Must run before setContentView, or Android rejects the feature request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.bdl_tme_main);
		((TextView)findViewById(R.id.preference_activity_title_text)).setText(R.string.theme_shop_main_title);
		findViewById(R.id.preference_activity_title_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title-bar image acts as a back button and simply closes this screen.
				ThemeMainActivity.this.finish();
			}
		});
        setupPages();

        // A plain initialize runs here on the UI thread, and the variant with true follows on a
        // pool thread so the UI is not blocked.
        ThemeDataManager.initialize();
        
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ThemeDataManager.initialize(true);
                } catch (Exception e) {
                    // Failures in the background initialization are only printed, so they cannot
                    // crash the worker or the screen.
                    e.printStackTrace();
                }
            }
        });
        
        applyPandaHomeState(getApplicationContext());
    }

    // Starts the theme download when enabled, supported and the launcher app is not installed
    private void applyPandaHomeState(Context context) {
        // A download starts only when the flag is on, the version check passes, and the given
        // package is not installed.
        if (com.nd.hilauncherdev.shop.api6.net.ThemeApi.ENABLED_FLAG) {
            if (VersionUtil.isSupported(context)) {
                if (!DownloadTask.isAppInstalled(context, "com.nd.android.pandahome2")) {
                    ThemeApi.startThemeDownload(context, true);
                }
            }
        }
    }

    /**
     * Page order here is new themes, then categories, then local themes, and the tab titles below
     * must list them in the same order.
     */
    private void setupPages() {
        viewPager = (MyPhoneViewPager) findViewById(R.id.myphone_view_pager);
        viewPagerTab = (MyPhoneViewPagerTab) findViewById(R.id.myphone_view_pager_tab);

        ThemeShopV6ViewParaObj themeParaObj = new ThemeShopV6ViewParaObj();
        themeParaObj.title = getString(R.string.theme_shop_v6_theme_new_theme);
        themeParaObj.themeCataEnum = ThemeCataEnum.NEW_THEME;
        ThemeShopListView themeShopListView = new ThemeShopListView(this);
        themeShopListView.setPlaceId(-1);
        themeShopListView.reload(themeParaObj);
        appViews.add(themeShopListView);

        appViews.add(new ThemeCategoryView(this));

        LocalThemeView localThemeView = new LocalThemeView(this);
        localThemeView.refresh();
        appViews.add(localThemeView);

        // Adding views in list order makes each view's index its page index in the pager.
        for (int i = 0; i < appViews.size(); i++) {
            viewPager.addView(appViews.get(i));
        }

        String[] titles = new String[]{getString(R.string.theme_shop_v6_theme_new_theme), getString(R.string.theme_shop_v6_theme_classify), getString(R.string.theme_shop_v6_theme_local)};
        viewPagerTab.setTitles(titles);

        // Tab and pager are linked in both directions so swiping moves the tab and tapping a tab
        // moves the pager.
        viewPagerTab.setViewpager(viewPager);
        viewPager.setTab(viewPagerTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each page view gets release called so it can free whatever it holds when the screen goes
        // away.
        for (int i = 0; i < appViews.size(); i++) {
            appViews.get(i).release();
        }
    }
}
