package com.norvania.androidwallpaper.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.MainActivity_;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    MainActivity_ main;

    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    String tap(View root, int id) {
        View v = id == 0 ? root : root.findViewById(id);
        v.performClick();
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().executePendingTransactions();
        Intent next = Shadow.<ShadowActivity>extract(main).getNextStartedActivity();
        if (next != null) return next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getData();
        Fragment top = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return top == null ? null : top.getClass().getSimpleName();
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    Fragment top() {
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void channels() throws Exception {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        for (int id : new int[]{R.id.channel_active, R.id.channel_album, R.id.channel_sort, R.id.channel_mural, R.id.channel_vertical, R.id.channel_new_hot, R.id.channel_take_look}) {
            try {
            main.findViewById(R.id.column_channel).performClick();
            Fragment menu = top();
            System.out.println("MENU " + menu.getClass().getSimpleName());
            menu.getView().findViewById(id).performClick();
            final Fragment f = top();
            System.out.println("OPENED " + f.getClass().getSimpleName());
            Thread.sleep(1500);
            ShadowLooper.idleMainLooper();
            f.getView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            f.getView().layout(0, 0, 480, 800);
            System.out.println("TEXTS " + texts(f.getView()));
            View prv = f.getView().findViewById(R.id.pull_recycler_view);
            if (prv != null) {
                RecyclerView rv = ((PullRecyclerView) prv).getRecyclerView();
                System.out.println("COUNT " + rv.getAdapter().getItemCount());
                System.out.println("RV " + rv.getWidth() + "x" + rv.getHeight() + " children " + rv.getChildCount() + " canScroll " + rv.canScrollVertically(1) + " lm " + rv.getLayoutManager());
                rv.scrollBy(0, 5000);
                System.out.println("RV after " + rv.computeVerticalScrollOffset() + " canScroll " + rv.canScrollVertically(1));
                Thread.sleep(1500);
                ShadowLooper.idleMainLooper();
                System.out.println("COUNT after " + rv.getAdapter().getItemCount() + " loading " + ((PullRecyclerView) prv).isLoadingMore());
            }
            } catch (Throwable t) { t.printStackTrace(System.out); }
        }
    }

    @Test
    public void search() throws Exception {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.column_channel).performClick();
        top().getView().findViewById(R.id.tv_search).performClick();
        final Fragment f = top();
        System.out.println("OPENED " + f.getClass().getSimpleName());
        final View v = f.getView();
        final android.widget.GridView hot = (android.widget.GridView) v.findViewById(R.id.hotwords_pgv);
        AppTestSupport.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        System.out.println("HOT " + hot.getAdapter().getCount() + " hint " + ((TextView) v.findViewById(R.id.et_search)).getHint());
        v.findViewById(R.id.tv_search).performClick();
        final RecyclerView rv = ((PullRecyclerView) v.findViewById(R.id.search_result_gv)).getRecyclerView();
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        System.out.println("RESULTS " + rv.getAdapter().getItemCount() + " hint " + ((TextView) v.findViewById(R.id.et_search)).getHint());
        ((TextView) v.findViewById(R.id.et_search)).setText("猫");
        v.findViewById(R.id.tv_search).performClick();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        System.out.println("RESULTS2 " + rv.getAdapter().getItemCount() + " history " + com.norvania.androidwallpaper.data.KeywordRepository.getHistory());
    }

    @Test
    public void find() throws Exception {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.find).performClick();
        final Fragment f = top();
        System.out.println("OPENED " + f.getClass().getSimpleName());
        android.webkit.WebView wv = (android.webkit.WebView) f.getView().findViewById(R.id.webView);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        System.out.println("URL " + wv.getUrl());
    }

    @Test
    public void detail() throws Exception {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final RecyclerView list = ((PullRecyclerView) main.findViewById(R.id.pull_recycler_view)).getRecyclerView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 3);
        int i = 5;
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View v = list.findViewHolderForAdapterPosition(i).itemView;
        v.findViewById(R.id.img_0).performClick();
        Intent next = Shadow.<ShadowActivity>extract(main).getNextStartedActivity();
        final com.norvania.androidwallpaper.activities.DetailListActivity_ d = Robolectric.buildActivity(com.norvania.androidwallpaper.activities.DetailListActivity_.class, next).setup().get();
        final android.support.v4.view.ViewPager pager = ((com.norvania.androidwallpaper.views.widgets.pulltorefresh.PullToRefreshViewPager) d.findViewById(R.id.content_pager)).getRefreshableView();
        System.out.println("PAGES " + pager.getAdapter().getCount() + " at " + pager.getCurrentItem());
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        System.out.println("PAGE " + page + " texts " + texts(page.getView()));
        for (int k = 0; k < 6; k++) { pager.setCurrentItem(k, false); ShadowLooper.idleMainLooper(); }
        System.out.println("PAGES " + pager.getAdapter().getCount() + " at " + pager.getCurrentItem());
        View ptr = d.findViewById(R.id.content_pager);
        long t = android.os.SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 300, 300, 0));
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, 250, 300, 0));
        for (String fn : new String[]{"mode","pulling","refreshing","downX"}) { java.lang.reflect.Field fl = com.norvania.androidwallpaper.views.widgets.pulltorefresh.PullToRefreshBase.class.getDeclaredField(fn); fl.setAccessible(true); System.out.println("F " + fn + "=" + fl.get(ptr)); }
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 2, 20, 300, 0));
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 1, 20, 300, 0));
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        System.out.println("PAGES " + pager.getAdapter().getCount() + " at " + pager.getCurrentItem() + " w " + ptr.getWidth());
    }

    @Test
    public void homeFeed() throws Exception {
        RuntimeEnvironment.getApplication().getPackageManager();
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final RecyclerView list = ((PullRecyclerView) main.findViewById(R.id.pull_recycler_view)).getRecyclerView();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 3);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            View v = h.itemView;
            System.out.println("POS " + i + " " + h.getClass().getSimpleName());
            try {
            switch (list.getAdapter().getItemViewType(i)) {
                case 0: System.out.println(" -> " + tap(((android.support.v4.view.ViewPager) v.findViewById(R.id.auto_fling_pager)).getFocusedChild(), 0)); break;
                case 2: System.out.println(((TextView) v.findViewById(R.id.tv_name)).getText() + " " + ((TextView) v.findViewById(R.id.count)).getText() + " -> " + tap(v, R.id.icon_more) + " / " + tap(v, R.id.image_layout)); break;
                case 3: System.out.println(((TextView) v.findViewById(R.id.tv_name)).getText() + " -> " + tap(v, R.id.icon_more) + " / " + tap(v, R.id.image)); break;
                case 4: System.out.println(((TextView) v.findViewById(R.id.tv_name)).getText() + " -> " + tap(v, R.id.icon_more) + " / " + tap(v, R.id.image)); break;
                case 5: System.out.println(" -> " + tap(v, R.id.icon_more) + " / " + tap(v, R.id.img_0)); break;
                case 6: AdapterView<?> hl = (AdapterView<?>) v.findViewById(R.id.h_listview); System.out.println(" n=" + hl.getChildCount() + " -> " + tap(v, R.id.icon_more)); if (hl.getChildCount() > 0) { hl.performItemClick(hl.getChildAt(1), 1, 1); System.out.println(" item -> " + tap(v, 0)); } break;
                case 7: System.out.println(" -> " + tap(v, R.id.icon_more) + " / " + tap(v, R.id.img_0)); break;
                case 8: System.out.println(" -> " + tap(v, R.id.btn_change) + " / " + tap(v, R.id.img_0)); break;
                case 9: System.out.println(" -> " + tap(v, R.id.image)); break;
            }
            } catch (Throwable t) { t.printStackTrace(System.out); }
        }
    }
}
