/*
 * Drives the recommend screen end to end under Robolectric. The main activity opens it from the
 * user centre, and the intent it started is built into a RecommendActivity_. The test waits for
 * the banner and app names loaded from WallpaperServer, then pulls the games list with synthetic
 * touches and watches the header's top margin. The pulls run with the server up, with it stopped,
 * and after startServers. shows searches the view tree for a text, and pull sends one drag
 * gesture.
 */
package com.norvania.androidwallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.AppTestBase;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.user.recommend.GamesFragment_;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stubserver.WallpaperServer;

public class RecommendActivityTest extends AppTestBase {

    /**
     * Depth-first: a TextView matches only on exactly equal text, and a ViewGroup is not matched
     * itself, but each of its children is searched in order until the first hit.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void userCentreOpensRecommendWithServerApps() throws Exception {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Waits until AppPrefs reports recommendation on for this activity before any click in the
        // user centre.
        AppTestSupport.waitFor(() -> AppPrefs.isAppRecommend(main));
        main.findViewById(R.id.login).performClick();
        // Runs the main-thread tasks that the login click queued, so the next click acts on the
        // page it opened.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.my_app_recommend).performClick();
        // Robolectric records the started intent rather than launching it; the activity below is
        // built from this same intent.
        Intent next = Shadow.<ShadowActivity>extract(main).getNextStartedActivity();
        assertEquals(RecommendActivity_.class.getName(), next.getComponent().getClassName());

        final RecommendActivity_ recommend = Robolectric.buildActivity(RecommendActivity_.class, next).setup().get();
        final View root = recommend.getWindow().getDecorView();
        // Three banner items and both app names must arrive from the server before the list is
        // touched.
        AppTestSupport.waitFor(() -> recommend.bannerAdapter.getDataSize() == 3
                && shows(root, "跳跳球") && shows(root, "天气日历"));

        // a pull on the games list after its first page refreshes it again and closes the header
        Fragment games = recommend.getSupportFragmentManager().getFragments().get(0);
        assertTrue(games instanceof GamesFragment_);
        // The refresh layout is the RecyclerView's parent; its first child is the header, and that
        // header's top margin shows the pull state.
        ViewGroup refresh = (ViewGroup) ((PullRecyclerView) games.getView().findViewById(R.id.pull_recycler_view)).getRecyclerView().getParent();
        final LinearLayout.LayoutParams header = (LinearLayout.LayoutParams) refresh.getChildAt(0).getLayoutParams();
        // A fixed 480 by 800 layout gives the views real bounds, so the touch coordinates in pull
        // land inside the list.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        pull(refresh);
        // Just after the gesture the header is fully open, with margin 0; the margin turns
        // negative once the refresh ends and the header is hidden again.
        assertEquals(0, header.topMargin);
        AppTestSupport.waitFor(() -> header.topMargin < 0);
        // a pull fails while the server is down; once it is back, a pull refreshes again
        WallpaperServer.stop();
        pull(refresh);
        AppTestSupport.waitFor(() -> header.topMargin < 0);
        AppTestSupport.startServers();
        pull(refresh);
        assertEquals(0, header.topMargin);
        AppTestSupport.waitFor(() -> header.topMargin < 0);
    }

    /**
     * All on x 100 within 100 ms: down at y 10, move to y 600, up at y 600, a 590-pixel downward
     * drag.
     */
    private static void pull(ViewGroup refresh) {
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
    }
}
