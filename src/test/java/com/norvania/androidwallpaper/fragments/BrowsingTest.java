/*
 * Walks MainActivity_'s browsing screens against the stub server the way a user does: the home
 * feed's banner and cards, each channel in the channel menu, search with its history, and the news
 * web page. Helpers do the driving. channel() opens the menu and picks an entry. top() settles the
 * main looper and pending fragment transactions and returns the fragment in R.id.container.
 * opened() names whatever the last tap led to, either a started intent or the new top fragment.
 * Lists are read through row(), which forces a 480x800 layout so view holders exist.
 */
package com.norvania.androidwallpaper.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norvania.androidwallpaper.AppTestBase;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.MainActivity_;
import com.norvania.androidwallpaper.data.KeywordRepository;
import com.norvania.androidwallpaper.fragments.adapters.ImageAdapter;
import com.norvania.androidwallpaper.fragments.maintab.card.HotestFragment_;
import com.norvania.androidwallpaper.fragments.maintab.card.NewestFragment_;
import com.norvania.androidwallpaper.models.Banner;
import com.norvania.androidwallpaper.models.DetailList;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.Keyword;
import com.norvania.androidwallpaper.views.LoadingPagerView;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;
import com.norvania.androidwallpaper.views.widgets.pullview.core.LoadMoreAdapter;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

/** The browsing jobs from MainActivity_: the home feed, the channel menu, search and the news channel. */
public class BrowsingTest extends AppTestBase {
    /**
     * Set by each test before any helper runs, because every helper reads from it.
     */
    MainActivity_ main;

    @Test
    public void homeFeedCardsShowTheServersFeedAndOpenTheirScreens() throws Exception {
        // an app older than the server's version gets the update card
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // Reinstalling the package with versionCode 0 makes the app older than the server's
        // version, so the feed gains the version card.
        info.versionCode = 0;
        Shadow.<ShadowPackageManager>extract(pm).installPackage(info);
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        RecyclerView cards = list(main.getSupportFragmentManager().findFragmentByTag("home"));
        ViewGroup banners = (ViewGroup) row(cards, 0).findViewById(R.id.auto_fling_pager);
        TreeSet<String> opened = new TreeSet<>();
        // Each banner page carries its Banner bean under R.id.tag_bean. The TreeSet sorts the
        // title=target pairs, so the assertion does not depend on page order.
        for (int i = 0; i < banners.getChildCount(); i++) {
            opened.add(((Banner) banners.getChildAt(i).getTag(R.id.tag_bean)).title + "=" + click(banners.getChildAt(i)));
        }
        assertEquals("[壁纸节=/page/banner, 夏日壁纸大赛=ActiveDetailFragment_, 山川湖海=AlbumDetailFragment_]", opened.toString());
        StringBuilder seen = new StringBuilder();
        int rankCard = 0;
        // Position 0 is the banner row, already checked above, so cards start at 1.
        for (int i = 1; i < cards.getAdapter().getItemCount(); i++) {
            View card = row(cards, i);
            String holder = cards.findViewHolderForAdapterPosition(i).getClass().getSimpleName();
            // getSimpleName is empty for an anonymous class, so such a holder is skipped.
            if (holder.isEmpty()) continue;
            if (holder.equals("TodayRankCardHolder")) rankCard = i;
            seen.append(holder);
            int slots = 0; // the thumbnails shown, one for each of the card's images
            // Looks up img_0 to img_8 by name through getIdentifier, because a card may have any
            // of them; only visible ones are counted.
            for (int s = 0; s < 9; s++) {
                View img = card.findViewById(main.getResources().getIdentifier("img_" + s, "id", main.getPackageName()));
                if (img != null && img.getVisibility() == View.VISIBLE) slots++;
            }
            if (slots > 0) seen.append(' ').append(slots).append(" shown");
            for (int id : new int[]{R.id.tv_content, R.id.tv_name, R.id.count}) {
                if (card.findViewById(id) != null) seen.append(' ').append(((TextView) card.findViewById(id)).getText());
            }
            seen.append(" ->");
            // Clicks each of these controls that has a click listener, in this fixed order, and
            // appends where it led. A card's targets in the expected text therefore follow this
            // array's order.
            for (int id : new int[]{R.id.btn_ok, R.id.icon_more, R.id.btn_change, R.id.image_layout, R.id.image, R.id.img_0}) {
                if (card.findViewById(id) != null && card.findViewById(id).hasOnClickListeners()) seen.append(' ').append(click(card.findViewById(id)));
            }
            if (card.findViewById(R.id.h_listview) != null) {
                AdapterView<?> words = (AdapterView<?>) card.findViewById(R.id.h_listview);
                // Taps the horizontal keyword list's first word through its item click, then
                // records what opened.
                words.performItemClick(words.getChildAt(0), 0, 0);
                seen.append(' ').append(opened());
            }
            seen.append('\n');
        }
        // Each line is the holder, thumbnails shown, card texts, then the targets in click order.
        // A detail list reads as source/order:pid of size, so 9/1:1 of 2 is source 9, order 1, pid
        // 1 at the tapped position, among 2 pictures. replaceAll masks the look-around card's pid
        // as *, because that pid is not fixed.
        assertEquals("VersionCardViewHolder 首个版本 -> /files/wallpaper-1.0.apk\n"
                + "AlbumCardHolder 3 shown 山川湖海 5P -> AlbumTabFragment_ AlbumDetailFragment_\n"
                + "EventCardHolder 夏日壁纸大赛 -> ActiveTabFragment_ ActiveDetailFragment_\n"
                + "WallWordCardHolder 早起看见雪山，一天都好心情 -> MuralTabFragment_ 3/0\n"
                + "VerticalCardHolder 3 shown -> VerticalTabFragment_ 0/0:1 of 6\n"
                + "HotSearchCardHolder 毕业季 -> SearchFragment_ SearchFragment_\n"
                + "TodayRankCardHolder 2 shown -> RankTabFragment_ 9/1:1 of 2\n"
                + "LookAroundCardHolder 6 shown -> LookAroundTabFragment_ 8/0:* of 6\n"
                + "AdCardViewHolder -> /page/apps\n", seen.toString().replaceAll("8/0:\\d+", "8/0:*"));
        // the rank card's 更多 lists the server's days, newest first, under the ranking's title
        click(row(cards, rankCard).findViewById(R.id.icon_more));
        RecyclerView days = list(top());
        String shown = text(top(), R.id.toolbar_title), expected = "今日榜单";
        // The expected text is the title followed by today and the four days before it, newest
        // first. Day i is i*86400000 ms back, so i=2 gives the date two days ago, in yyyy-MM-dd.
        for (int i = 0; i < 5; i++) {
            shown += " " + ((TextView) row(days, i).findViewById(R.id.tv_date)).getText();
            expected += " " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - i * 86400000L));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void channelMenuOpensEachChannelWithTheServersLists() throws Exception {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        RecyclerView list = list(channel(R.id.channel_active));
        assertEquals("[中秋晒月亮, 夏日壁纸大赛, 春节壁纸征集]", names(list));
        tap(list, 1);
        assertEquals("夏日壁纸大赛", text(top(), R.id.title_tv));

        final RecyclerView albums = list(channel(R.id.channel_album));
        // null marks a row with no tv_name view, here position 2, which names() records as null.
        assertEquals("[山川湖海, 萌宠合集, null, 城市之光, 节日快乐, 极简主义]", names(albums));
        // tap() scrolls the row into the laid-out list first, so the tap lands on a bound view.
        tap(albums, 3);
        Fragment detail = top();
        final RecyclerView album = list(detail);
        AppTestSupport.waitFor(() -> album.getAdapter().getItemCount() == 4);
        assertEquals("城市之光", text(detail, R.id.tv_name));
        // a signed-in user's like: the album list shows the server's new count
        final String liked = String.valueOf(Integer.parseInt(text(detail, R.id.tv_like_count)) + 1);
        AppTestSupport.login(main);
        detail.getView().findViewById(R.id.like_layout).performClick();
        // The new count must reach row 3 of the earlier album list, not only the detail. row()
        // rebinds that row on each poll.
        AppTestSupport.waitFor(() -> liked.equals(((TextView) row(albums, 3).findViewById(R.id.tv_like_count)).getText().toString()));

        list = list(channel(R.id.channel_sort));
        assertEquals("[风景, 动物, 城市, 节日, 简约]", names(list));
        tap(list, 0);
        final SortDetailFragment sort = (SortDetailFragment) top();
        AppTestSupport.waitFor(() -> !sort.isLoading);
        // Tapping the third image of the first row before and after toolbar_download shows the
        // order changing from 0 to 1 and the first picture from pid 20 to pid 1, within the same
        // five pictures of source 5.
        assertEquals("风景 5/0:20 of 5", text(sort, R.id.toolbar_title) + " " + click(row(list(sort), 0).findViewById(R.id.img_2)));
        sort.getView().findViewById(R.id.toolbar_download).performClick();
        AppTestSupport.waitFor(() -> !sort.isLoading);
        assertEquals("5/1:1 of 5", click(row(list(sort), 0).findViewById(R.id.img_2)));

        // the wall words page on when the list is scrolled to its end
        final RecyclerView words = list(channel(R.id.channel_mural));
        assertEquals("[早起看见雪山，一天都好心情, 猫是液体, null, 这座城市从不睡觉, 毕业了，江湖再见, 面朝大海，春暖花开]", names(words));
        // row(words, 0) lays the list out first, so scrollBy has a size to scroll within.
        // Scrolling 10000 pixels reaches the end and loads the next page.
        row(words, 0);
        words.scrollBy(0, 10000);
        AppTestSupport.waitFor(() -> names(words).endsWith("面朝大海，春暖花开, 少即是多]"));
        assertEquals("3/0:9 of 6", tap(words, 3));

        assertEquals("0/0:1 of 10", tap(list(channel(R.id.channel_vertical)), 0));
        assertEquals("最新最热", text(channel(R.id.channel_new_hot), R.id.toolbar_title));
        // Both lists are found inside the new/hot channel. Both open source 9, with order 1 for
        // newest and order 2 for hottest.
        assertEquals("9/1:2 of 20", tap(list(AppTestSupport.find(main, NewestFragment_.class)), 0));
        assertEquals("9/2:13 of 20", tap(list(AppTestSupport.find(main, HotestFragment_.class)), 0));
        final View around = channel(R.id.channel_take_look).getView();
        AppTestSupport.waitFor(() -> around.findViewById(R.id.image_layout).getVisibility() == View.VISIBLE);
        // Only the pid is masked; the source, order and count of 7 are fixed.
        assertEquals("7/0:* of 7", click(around.findViewById(R.id.img_0)).replaceAll(":\\d+", ":*"));
        // 换一批, tapped twice a moment apart, shows two different sets
        List<String> sets = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The 5 ms real sleep keeps the two taps apart in wall-clock time, which the looper's
            // simulated clock would not do.
            Thread.sleep(5);
            around.findViewById(R.id.iv_change).performClick();
            AppTestSupport.waitFor(() -> around.findViewById(R.id.image_layout).getVisibility() == View.VISIBLE);
            around.findViewById(R.id.img_0).performClick();
            TreeSet<String> pids = new TreeSet<>();
            // Collects the sorted pids of the whole list passed as bean_list, not only the tapped
            // picture.
            for (Image image : ((DetailList) Shadow.<ShadowActivity>extract(main).getNextStartedActivity().getSerializableExtra("bean_list")).data) pids.add(image.pid);
            sets.add(pids.toString());
        }
        // The sets' text is the failure message, so a mismatch shows both batches.
        assertNotEquals(sets.toString(), sets.get(0), sets.get(1));
    }

    @Test
    public void searchShowsHotKeywordsFindsByKeywordAndKeepsTheHistory() throws Exception {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.column_channel).performClick();
        top().getView().findViewById(R.id.tv_search).performClick();
        final SearchFragment search = (SearchFragment) top();
        final GridView hot = (GridView) search.getView().findViewById(R.id.hotwords_pgv);
        AppTestSupport.waitFor(() -> hot.getAdapter() != null);
        assertEquals("12 毕业季", hot.getCount() + " " + ((Keyword) hot.getItemAtPosition(0)).word);
        // an empty keyword searches the first hot keyword
        search.getView().findViewById(R.id.tv_search).performClick();
        // isSearching turning false marks the results as bound.
        AppTestSupport.waitFor(() -> !search.isSearching);
        // The first hot keyword finds pids 13 and 16.
        assertEquals("[13, 16]", results(search));
        search.searchInput.setText("猫");
        search.getView().findViewById(R.id.tv_search).performClick();
        AppTestSupport.waitFor(() -> !search.isSearching);
        assertEquals("[5, 7]", results(search));
        // the pager loading is gone and the results take the screen
        View root = search.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // A height above zero needs the explicit layout. The root's first child no longer being a
        // LoadingPagerView shows the loading view has gone.
        assertTrue(search.resultList.getHeight() > 0 && !(((ViewGroup) root).getChildAt(0) instanceof LoadingPagerView));
        // The history holds both keywords in search order, with the empty search recorded as the
        // hot keyword it used.
        assertEquals("[毕业季, 猫]", KeywordRepository.getHistory().toString());
        // Source 2, order 0, pid 5, among the 2 results for 猫.
        assertEquals("2/0:5 of 2", tap(search.resultList.getRecyclerView(), 0));
    }

    @Test
    public void newsChannelLoadsTheServersNewsPage() throws Exception {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.find).performClick();
        // ShadowWebView records the url the page loads instead of rendering it, so the wait reads
        // that url.
        final ShadowWebView web = Shadow.extract((WebView) top().getView().findViewById(R.id.webView));
        AppTestSupport.waitFor(() -> web.getLastLoadedUrl() != null);
        String api = System.getProperty("wallpaper.api.url");
        // The expected url is the API url's part before /index.php/ followed by /page/news. A base
        // B followed by /index.php/anything gives B/page/news.
        assertEquals(api.substring(0, api.indexOf("/index.php/")) + "/page/news", web.getLastLoadedUrl());
        try (Scanner page = new Scanner(new URL(web.getLastLoadedUrl()).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token, so html is the
            // full page.
            String html = page.useDelimiter("\\A").next();
            assertTrue(html, html.contains("<li><img src=\"" + api.substring(0, api.indexOf("/index.php/")) + "/img/180x320/p1.png\">雪山 - 山顶的清晨</li>"));
        }
    }

    // ---- helpers: what the user sees and taps ----

    Fragment top() {
        // Idling runs posted work, and executePendingTransactions applies queued fragment commits,
        // so the returned fragment reflects the last tap.
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    Fragment channel(int id) {
        // Every channel starts from the channel menu, and the second top() returns the fragment
        // the chosen entry put in place.
        main.findViewById(R.id.column_channel).performClick();
        top().getView().findViewById(id).performClick();
        return top();
    }

    /** The screen the last tap opened: a detail list as source/order:pid of size, a url's path or the top fragment. */
    String opened() {
        // top() runs first, so posted work from the tap, including any startActivity, has run
        // before the intent is read. getNextStartedActivity consumes the intent, so each call sees
        // only what was started since the previous one.
        Fragment fragment = top();
        Intent next = Shadow.<ShadowActivity>extract(main).getNextStartedActivity();
        if (next == null) return fragment.getClass().getSimpleName();
        if (next.getData() != null) return next.getData().getPath();
        DetailList bean = (DetailList) next.getSerializableExtra("bean_list");
        // With data null the result is just source/order. Otherwise position indexes the tapped
        // picture: source 5, order 1, pid 1 at that position, and five items give 5/1:1 of 5.
        return bean.source + "/" + bean.order + (bean.data == null ? "" : ":" + bean.data.get(bean.position).pid + " of " + bean.data.size());
    }

    String click(View view) {
        view.performClick();
        return opened();
    }

    /** Taps the row as a finger does, through its list. */
    String tap(RecyclerView list, int position) {
        row(list, position);
        AppTestSupport.tap(list, position);
        return opened();
    }

    static RecyclerView list(Fragment fragment) throws Exception {
        final RecyclerView list = ((PullRecyclerView) fragment.getView().findViewById(R.id.pull_recycler_view)).getRecyclerView();
        // Returns only once the adapter holds at least one row.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** The row at the position, scrolled into a laid-out list. */
    static View row(RecyclerView list, int position) {
        // Robolectric performs no layout pass, so the list is measured and laid out at 480x800 by
        // hand after each scroll. Without this, findViewHolderForAdapterPosition finds no holder
        // for the position.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String names(RecyclerView list) {
        List<CharSequence> names = new ArrayList<>();
        // Every row is scrolled to and bound in turn, so a long list is read whole, not only its
        // visible part.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = (TextView) row(list, i).findViewById(R.id.tv_name);
            names.add(name == null ? null : name.getText());
        }
        return names.toString();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    static String results(SearchFragment search) {
        List<String> pids = new ArrayList<>();
        // The result list's adapter wraps the ImageAdapter inside a LoadMoreAdapter. Only the
        // images from getImagesWithoutInsertions are listed, by pid, in order.
        for (Image image : ((ImageAdapter) ((LoadMoreAdapter) search.resultList.getRecyclerView().getAdapter()).getWrappedAdapter()).getImagesWithoutInsertions()) {
            pids.add(image.pid);
        }
        return pids.toString();
    }
}
