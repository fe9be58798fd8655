/*
 * Main screen: a sliding menu with left and right menus from MenuModel, around a content view
 * holding the title bar, category bar and a tab host. The tab host has three fixed tabs followed
 * by one CategoryFragment per category. onCreate builds the menu and tabs, registers push, then
 * handles the launch intent, where action 1002 opens ImageListActivity for a source id. The back
 * key first pops the fragment back stack, then closes an open menu, then asks for a double press
 * within two seconds or defers to MenuModel.handleBack. The mode setters switch which sides' menus
 * are enabled.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.config.AppConstants;
import com.norvania.androidwallpaper.model.CategoryInfo;
import com.norvania.androidwallpaper.model.MenuModel;
import com.norvania.androidwallpaper.push.PushRegistry;
import com.norvania.androidwallpaper.ui.fragment.BaseFragment;
import com.norvania.androidwallpaper.ui.fragment.SearchLauncher;
import com.norvania.androidwallpaper.ui.fragment.tab.CategoryFragment;
import com.norvania.androidwallpaper.ui.fragment.tab.HomeFragment;
import com.norvania.androidwallpaper.ui.fragment.tab.RankFragment;
import com.norvania.androidwallpaper.ui.fragment.tab.TabFragment;
import com.norvania.androidwallpaper.util.AnalyticsUtils;
import com.norvania.androidwallpaper.util.DisplayUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.view.ScrollTabBar;
import com.norvania.androidwallpaper.view.SlidingTitleBar;
import com.norvania.androidwallpaper.view.slidingmenu.PageScrollCallback;
import com.norvania.androidwallpaper.view.slidingmenu.SlidingMenu;
import com.norvania.androidwallpaper.view.tab.FragmentHostTabGroup;

import java.util.List;

public class MainActivity extends FragmentActivity {

	FragmentHostTabGroup tabGroup;
	ScrollTabBar categoryBar;
	SlidingMenu slidingMenu;
	boolean exitPending = false;
	private Handler exitHandler;
	private MenuModel menuModel;
	private TextView titleText;

	boolean firstRun = true;
	int currentTab = -1;
	SlidingTitleBar titleBar;

	/**
	 * The handler is created with the activity, on the thread that constructs it.
	 */
	public MainActivity() {
		exitHandler = new MainHandler(this);
	}

	private void handleIntent(Intent intent) {
		if (intent != null) {
			int action = intent.getIntExtra("action", -1);
			// Forwards source_id (default -1) with source_type 1 and index 0, which passes
			// ImageListActivity's load check; no order_type is sent, so it defaults to -1 there.
			if (action == 1002) {
				int source_id = intent.getIntExtra("source_id", -1);
				final Intent imageListIntent = new Intent(this, ImageListActivity.class);
				imageListIntent.putExtra("source_id", source_id);
				imageListIntent.putExtra("source_type", 1);
				imageListIntent.putExtra("index", 0);
				startActivity(imageListIntent);
			}
		}
	}

	private void initTabs(View contentView) {
		tabGroup = (FragmentHostTabGroup) findViewById(R.id.main_tabGroup);
		tabGroup.setup();
		tabGroup.setOnTabChangeListener(new TabChangeListener(this));
		tabGroup.addTab(HomeFragment.class, null);
		tabGroup.addTab(RankFragment.class, null);
		// Positions 0 to 2 are fixed; category tabs start at 3, each carrying its category_id, and
		// isCategoryTab relies on this order.
		tabGroup.addTab(TabFragment.class, null);
		List<CategoryInfo> categoryFragmentMenu;
		categoryFragmentMenu = menuModel.getCategories();
		for (CategoryInfo categoryInfo : categoryFragmentMenu) {
			Bundle bundle = new Bundle();
			bundle.putInt("category_id", categoryInfo.id);
			tabGroup.addTab(CategoryFragment.class, bundle);
		}
		tabGroup.setCurrentTab(0);
		currentTab = 0;
	}

	private void initMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_main_middle, null);
		titleBar = (SlidingTitleBar) contentView.findViewById(R.id.title_view);
		categoryBar = (ScrollTabBar) contentView.findViewById(R.id.category_bar);

		menuModel = new MenuModel(this);
		titleText = (TextView) contentView.findViewById(R.id.title);
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		slidingMenu.setContent(contentView);
		slidingMenu.setMenu(menuModel.getLeftMenu());
		slidingMenu.setSecondaryMenu(menuModel.getRightMenu());
		// The menus are three quarters of the screen width, with the division done first; for
		// example, 1078 / 4 = 269, and 269 × 3 = 807.
		int marginL = AppConstants.screenWidth / 4 * 3;
		slidingMenu.setBehindWidth(marginL);
		slidingMenu.setSecondaryBehindWidth(marginL);
		int minVersion = Build.VERSION_CODES.HONEYCOMB;
		// Scaling is disabled (0) below Honeycomb and set to 0.1 otherwise.
		slidingMenu.setScaleScope(Build.VERSION.SDK_INT < minVersion ? 0 : 0.1f);
		// Mode 2 with touch mode 1 is the same setup setModeLeftRight restores.
		slidingMenu.setMode(2);
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setOnPageScrollListener(createPageScrollListener());
		slidingMenu.setOnOpenedListener(new MenuOpenedListener(this));
		// Tabs are built last because the category list comes from menuModel, created above.
		initTabs(contentView);
	}

	private boolean shouldConfirmExit() {
		return menuModel.shouldConfirmExit();
	}

	private void promptExit() {
		menuModel.handleBack(this);
	}

	private boolean hasFragmentBackStack() {
		int backStackCount = e().d();
		return backStackCount > 0;
	}

	private void registerPush() {
		PushRegistry.getInstance(getApplicationContext()).register(this, false);
	}

	final boolean isCategoryTab() {
		// True for any tab past the three fixed ones, that is, every CategoryFragment tab.
		return tabGroup.getCurrentPosition() != 0 && tabGroup.getCurrentPosition() != 1 && tabGroup.getCurrentPosition() != 2;
	}

	private PageScrollCallback createPageScrollListener() {
		return new PageScrollListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 1) {
			final Uri imageData = data.getData();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(imageData, "image/*");
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initMenu();
		registerPush();
		handleIntent(getIntent());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false, without calling super, for other keys and after finish() or promptExit().
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (hasFragmentBackStack()) {
				SearchLauncher.popBackStack(e());
				return true;
			} else {
				if (!slidingMenu.d() && !slidingMenu.e()) {
					if (shouldConfirmExit()) {
						// 两秒内再次按返回键才退出
						exitHandler.removeMessages(0);
						exitHandler.sendEmptyMessageDelayed(0, 2000);
						if (!exitPending) {
							exitPending = true;
							ToastUtils.getInstance().showExitTip();
							return true;
						} else {
							finish();
						}
					} else {
						promptExit();
					}
				} else {
					// The same c() call that onNewIntent makes when slidingMenu.d() or e() is
					// true.
					slidingMenu.c();
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch first hides the soft keyboard, then is dispatched normally.
		DisplayUtils.hideSoftInput(getApplicationContext(), getCurrentFocus());
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The intent is handled before super, and any open side menu is closed afterwards.
		handleIntent(intent);
		super.onNewIntent(intent);
		if (slidingMenu.d() || slidingMenu.e()) {
			slidingMenu.c();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtils.onPause(this);
        // The runnables are posted so they run after the current lifecycle callback returns.
        new Handler().post(new PauseRunnable(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtils.onResume(this);
		new Handler().post(new ResumeRunnable(this));
	}

	public void onSearchClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this, SearchActivity.class);
		startActivity(intent);
	}

	public void onTopNavClick(View view) {
		switch (view.getId()) {
		// The left button sets mode 0 then calls a(); the right button sets mode 1 then calls b().
		case R.id.top_bar_left:
			slidingMenu.setMode(0);
			slidingMenu.a();
			break;
		case R.id.top_bar_right:
			slidingMenu.setMode(1);
			slidingMenu.b();
			break;
		default:
			break;
		}
	}

	public void selectTab(int tab) {
		// The title bar is reset, the menu closed and the category bar cleared before switching,
		// then the new fragment is told it was selected, if one exists.
		titleBar.reset();
		slidingMenu.c(true);
		categoryBar.setVisibility(View.GONE);
		categoryBar.clearTabs();
		tabGroup.setCurrentTab(tab);
		BaseFragment t = (BaseFragment) tabGroup.getCurrentFragment();
		if (t != null) {
			t.onSelected();
		}
	}

	public void setTitleText(int titleResId) {
		titleText.setText(titleResId);
	}

	public void selectCategory(int categoryIndex) {
		categoryBar.selectTab(categoryIndex);
	}

	public String getTitleText() {
		return titleText.getText().toString();
	}

	public ScrollTabBar getCategoryBar() {
		return categoryBar;
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setModeLeftRight() {
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setMode(2);
	}

	public void setModeRight() {
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setMode(1);
	}

	public void setModeLeft() {
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setMode(0);
	}

	public void setFullscreenTouch() {
		// Changes only the touch mode to 2; the menu mode is left as it was.
		slidingMenu.setTouchModeAbove(2);
	}

	public SlidingTitleBar getTitleBar() {
		return titleBar;
	}

}
