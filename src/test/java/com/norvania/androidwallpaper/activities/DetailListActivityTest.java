/*
 * Drives the detail pager reached from the first vertical card on the home feed, against the stub
 * server. setUp scrolls the feed until a VerticalCardHolder is bound, records the server's
 * download count for picture 1, taps the card's first image and replays the resulting intent into
 * DetailListActivity_. The tests then swipe pages, pull past the end to load more, and read the
 * detail each page binds.
 */
package com.norvania.androidwallpaper.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvania.androidwallpaper.AppTestBase;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.content.ContentPageFragment_;
import com.norvania.androidwallpaper.fragments.maintab.card.VerticalCardHolder;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stubserver.WallpaperServer;

/** Swiping through wallpapers opened from the home feed's vertical card, and the detail each page shows. */
public class DetailListActivityTest extends AppTestBase {
    DetailListActivity_ detail;
    ViewPager pager;
    /**
     * The server's download count for pid 1, taken before the tap, so the detail test can expect
     * exactly one more.
     */
    int downloads;

    @Before
    public void setUp() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final RecyclerView cards = ((PullRecyclerView) main.findViewById(R.id.pull_recycler_view)).getRecyclerView();
        AppTestSupport.waitFor(() -> cards.getAdapter().getItemCount() > 0);
        RecyclerView.ViewHolder card = null;
        // Walks positions from 0 until the holder bound there is a VerticalCardHolder. Each step
        // scrolls and then forces a 480x800 measure and layout, because Robolectric lays nothing
        // out by itself and findViewHolderForAdapterPosition would otherwise find nothing. The
        // loop relies on such a card existing in the feed.
        for (int i = 0; !(card instanceof VerticalCardHolder); i++) {
            cards.scrollToPosition(i);
            cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            cards.layout(0, 0, 480, 800);
            card = cards.findViewHolderForAdapterPosition(i);
        }
        downloads = WallpaperServer.downloads(1);
        card.itemView.findViewById(R.id.img_0).performClick();
        Intent next = Shadow.<ShadowActivity>extract(main).getNextStartedActivity();
        detail = Robolectric.buildActivity(DetailListActivity_.class, next).setup().get();
        // detail.pager is the pull-to-load wrapper and the ViewPager is its refreshable view. The
        // swipe test sends its touches to the wrapper and reads pages from the ViewPager.
        pager = detail.pager.getRefreshableView();
    }

    /** The page once the detail of its picture from the server is bound. */
    ContentPageFragment_ page(int position) throws Exception {
        // instantiateItem creates or returns the fragment for the position without making it
        // current. Its pid argument is then used to wait until the static
        // DetailListActivity.wallpaperDetails map holds that picture's detail.
        ContentPageFragment_ page = (ContentPageFragment_) pager.getAdapter().instantiateItem(pager, position);
        final int pid = page.getArguments().getInt("pid");
        AppTestSupport.waitFor(() -> DetailListActivity.wallpaperDetails.containsKey(pid));
        return page;
    }

    @Test
    public void swipingPagesFurtherFromTheSameSourceAndTheAdStepNeverBlocks() throws Exception {
        // The first load holds six pictures.
        assertEquals(6, pager.getAdapter().getCount());
        // With smoothScroll false, each setCurrentItem jumps straight to its page, ending on the
        // last one, index 5.
        for (int i = 1; i < 6; i++) pager.setCurrentItem(i, false);
        // pulling past the last page asks the vertical list for its next page
        View pull = detail.pager;
        long t = SystemClock.uptimeMillis();
        // Each row is an action and a y coordinate at x 300: down at 300, moves to 250 and then
        // 20, up at 20. That is an upward drag of 280 pixels, with every event stamped at time t.
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 20}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) move[0], move[1], 300, 0));
        }
        // Four more pages arrive, making 10, and the pager moves on to the first new one, index 6.
        AppTestSupport.waitFor(() -> pager.getAdapter().getCount() == 10);
        assertEquals(6, pager.getCurrentItem());
        // the tenth page is the interstitial ad's step; with no ad ready the swipe goes on
        for (int i = 7; i < 10; i++) pager.setCurrentItem(i, false);
        // Idling runs anything the jump to page 9 posted. The current item staying at 9 shows
        // nothing pulled the pager back or held it for an ad.
        ShadowLooper.idleMainLooper();
        assertEquals(9, pager.getCurrentItem());
        assertEquals(19, page(9).getArguments().getInt("pid"));
    }

    @Test
    public void detailShowsTheServersAuthorAndLikesAndCountsTheView() throws Exception {
        View page = page(0).getView();
        // Page 0 is the tapped first image, pid 1, the same picture whose downloads setUp
        // recorded.
        assertEquals(1, page(0).getArguments().getInt("pid"));
        // The like count is fetched straight from the API with an empty second argument, so the
        // assertion follows whatever count the server holds rather than a fixed number.
        String likes = ApiClient.getApi().requestWallpaperDeatil(1, "").execute().body().likeCount;
        assertEquals("小鹿 最新发表 山顶的清晨 阿青 " + likes + "人喜欢", text(page, R.id.user_name) + " " + text(page, R.id.tv_tag) + " "
                + text(page, R.id.tv_comment) + " " + text(page, R.id.user_like) + " " + text(page, R.id.likes_count));
        // Waiting for exactly the recorded value plus one shows that opening the detail was
        // counted once on the server.
        AppTestSupport.waitFor(() -> WallpaperServer.downloads(1) == downloads + 1);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
