/*
 * Hosts five tab fragments inside the content pane of a SlidingMenu that has a left menu and a
 * secondary menu. initSlidingMenu inflates the content and left views first, because initTabs and
 * initSearch look up their widgets inside those inflated views. The left view carries the search
 * box and the category menu, and both hand their results to WallpaperSetter and the fragment
 * manager. Back pops the fragment back stack first, then closes any open menu, and only then asks
 * whether to exit.
 */
package com.norvania.androidwallpaper;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvania.androidwallpaper.fragment.WallpaperSetter;
import com.norvania.androidwallpaper.fragment.tab.CategoryTabFragment;
import com.norvania.androidwallpaper.fragment.tab.FavoriteTabFragment;
import com.norvania.androidwallpaper.fragment.tab.HomeTabFragment;
import com.norvania.androidwallpaper.fragment.tab.RecentTabFragment;
import com.norvania.androidwallpaper.fragment.tab.SearchTabFragment;
import com.norvania.androidwallpaper.update.UpdateChecker;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.PrefsStore;
import com.norvania.androidwallpaper.provider.data.WallpaperDatabase;
import com.norvania.androidwallpaper.view.CategoryMenu;
import com.norvania.androidwallpaper.view.SecondaryMenuView;
import com.norvania.androidwallpaper.view.slidingmenu.SlidingMenu;
import com.norvania.androidwallpaper.view.tab.FragmentPagerTabGroup;
import com.tendcloud.tenddata.TCAgent;

/**
 * 主页面
 */
public class MainActivity extends FragmentActivity {
    FragmentPagerTabGroup tabGroup;
    /**
     * Starts at -1, meaning no tab has been recorded as selected.
     */
    int selectedIndex = -1;
    TextView titleView = null;
    private SlidingMenu slidingMenu;
    CategoryMenu categoryMenu;
    EditText searchEdit;
    long lastBackPressTime;

    /**
     * 根据标签位置设置侧滑模式
     */
    private void setSlidingMode(int position) {
        // Tab indexes follow the order of addTab in initTabs: 0 is Home and 4 is Favorite. Those
        // two ends share touch mode 1 and get modes 0 and 1. The three middle tabs get mode 2 for
        // both settings.
        switch (position) {
            case 0:
                slidingMenu.setTouchModeAbove(1);
                slidingMenu.setMode(0);
                break;
            case 4:
                slidingMenu.setTouchModeAbove(1);
                slidingMenu.setMode(1);
                break;
            default:
                slidingMenu.setTouchModeAbove(2);
                slidingMenu.setMode(2);
                break;
        }
    }

    /**
     * 初始化搜索框
     */
    private void initSearch(View parent) {
        searchEdit = (EditText) parent.findViewById(R.id.search_ed_main);
        // Pressing keys in the box and tapping the search button both go through listeners that
        // are given this activity.
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        ((ImageButton) parent.findViewById(R.id.directory_search_btn)).setOnClickListener(new SearchButtonClickListener(this));
        // The category menu is looked up in the same left view as the search box.
        initCategoryMenu(parent);
    }

    /**
     * 初始化标签
     */
    private void initTabs(View contentView) {
        tabGroup = (FragmentPagerTabGroup) contentView.findViewById(R.id.tabgroup);
        // Tabs are added in a fixed order, so their index is their position: Home 0, Category 1,
        // Search 2, Recent 3, Favorite 4.
        tabGroup.setup(1);
        tabGroup.getTabWidgetBar().setIndicatorDrawable(getResources().getDrawable(R.drawable.nav_controlbar_pressed), true);
        tabGroup.addTab(HomeTabFragment.class, null);
        tabGroup.addTab(CategoryTabFragment.class, null);
        tabGroup.addTab(SearchTabFragment.class, null);
        tabGroup.addTab(RecentTabFragment.class, null);
        tabGroup.addTab(FavoriteTabFragment.class, null);
        tabGroup.setOnTabChangeListener(new TabChangeListener(this));
        // The first tab is selected only after TabChangeListener has been registered.
        tabGroup.setCurrentTab(0);
    }

    /**
     * 加载搜索结果
     */
    private void searchWallpapers(String name) {
        // The box is cleared before the search is delegated, but the query has already been
        // captured in name, so it is unaffected.
        searchEdit.setText("");
        WallpaperSetter.search(getSupportFragmentManager(), name);
    }

    /**
     * 初始化分类菜单
     */
    private void initCategoryMenu(View parent) {
        // 分类
        categoryMenu = (CategoryMenu) parent.findViewById(R.id.category_list);
        // Inflated with a null root, so the layout parameters from the XML root are not applied
        // and must be set by hand on the next line.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_category_empty, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        ((ViewGroup) categoryMenu.getParent()).addView(emptyView);
        categoryMenu.setEmptyView(emptyView);
        categoryMenu.setOnGroupClickListener(new CategoryGroupClickListener(this));
        categoryMenu.setOnGroupExpandListener(new CategoryGroupExpandListener(this));
        categoryMenu.setOnChildClickListener(new CategoryChildClickListener(this));
    }

    /**
     * 回退栈中是否有记录
     */
    private boolean hasBackStackEntries() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    /**
     * 检查更新
     */
    private void checkForUpdate() {
        // The update check runs only while the stored flag is set; clearing it afterwards skips
        // the check on later launches until something sets it again.
        boolean b = PrefsStore.shouldCheckUpdate(getApplicationContext());
        if (b) {
            UpdateChecker.getInstance(getApplicationContext()).checkUpdate(this, false);
            PrefsStore.setShouldCheckUpdate(getApplicationContext(), false);
        }
    }

    /**
     * 初始化侧滑菜单
     */
    private void initSlidingMenu() {
        slidingMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
        // 布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_main_middle, null);
        slidingMenu.setContent(contentView);
        View leftView = LayoutInflater.from(this).inflate(R.layout.view_main_left, null);
        slidingMenu.setMenu(leftView);
        slidingMenu.setSecondaryMenu(new SecondaryMenuView(this));
        // Both the left menu and the secondary menu use the same width, 250 dp converted to pixels
        // for this screen.
        int behindWidth = AppUtils.dipToPx(this, 250.0F);
        slidingMenu.setBehindWidth(behindWidth);
        slidingMenu.setSecondaryBehindWidth(behindWidth);
        slidingMenu.setMode(0);
        slidingMenu.setTouchModeAbove(1);
        slidingMenu.setOnClosedListener(new SlidingClosedListener(this));
        slidingMenu.setOnOpenedListener(new SlidingOpenedListener(this));
        // Must come after the inflation and setContent above, because initTabs and initSearch
        // search inside contentView and leftView.
        initTabs(contentView);
        initSearch(leftView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every touch before normal dispatch, passing the focused view to
        // AppUtils.hideSoftInput. The dispatch result itself is unchanged.
        AppUtils.hideSoftInput(getApplicationContext(), getCurrentFocus());
        return super.dispatchTouchEvent(ev);
    }

    public void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        // 先填充布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_exit_dialog, null);
        // 将填充的布局设置好
        dialog.setContentView(contentView);
        // 点击事件
        ((Button) contentView.findViewById(R.id.btn_ignore)).setOnClickListener(new DismissDialogClickListener(this, dialog));
        ((Button) contentView.findViewById(R.id.btn_exit)).setOnClickListener(new ExitClickListener(this, dialog));
        // 显示
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initSlidingMenu();

        checkForUpdate();
    }

    @Override
    protected void onDestroy() {
        // The shared WallpaperDatabase is closed before the activity itself is torn down.
        WallpaperDatabase.close();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. A back-stack entry is popped through WallpaperSetter first;
        // with none, an open left or secondary menu is closed; only when neither applies is the
        // exit dialog shown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (hasBackStackEntries()) {
                WallpaperSetter.popBack(getSupportFragmentManager());
                return true;
            } else {
                if (slidingMenu.isMenuShowing() || slidingMenu.isSecondaryMenuShowing()) {
                    slidingMenu.showContent();
                } else {
                    showExitDialog();
                }
                return true;
            }
        }
        // Returning false lets the system handle other keys.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }

    /**
     * 头部导航的“左”“右”菜单单击事件
     */
    public void onTopNavClick(View view) {
        // The mode is switched before each menu is opened: mode 0 goes with the left menu and mode
        // 1 with the secondary one. Clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.top_bar_left:
                slidingMenu.setMode(0);
                slidingMenu.showMenu();
                break;
            case R.id.top_bar_right:
                slidingMenu.setMode(1);
                slidingMenu.showSecondaryMenu();
                break;
        }
    }
}
