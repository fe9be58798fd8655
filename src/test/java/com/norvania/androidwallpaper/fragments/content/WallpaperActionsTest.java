/*
 * Drives the wallpaper detail screen end to end under Robolectric. Each test opens the home
 * activity and taps the first picture of the first vertical card. It builds the detail activity
 * from the intent that click started and swipes its pager to a position. It then uses one action:
 * like, download, crop, share, album, likers, comments or red packet. Results are checked in the
 * views, the latest toast, the image cache, the wallpaper manager shadow and the server's own
 * records read back through ApiClient. Actions that need an account are followed by a tap on a
 * sign-in button in the window, and every tap idles the main looper before the next step.
 */
package com.norvania.androidwallpaper.fragments.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.AppTestBase;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.DetailListActivity_;
import com.norvania.androidwallpaper.activities.MainActivity_;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.maintab.card.VerticalCardHolder;
import com.norvania.androidwallpaper.fragments.user.UserCenterFragment_;
import com.norvania.androidwallpaper.fragments.user.others.OthersHomePagerContainerFragment_;
import com.norvania.androidwallpaper.managers.ImageCache;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.LikerBean;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.SerializeUtils;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import stubserver.WallpaperServer;

/** The actions of the wallpaper detail page, from the home screen's vertical card (pids 1, 3, 5, 7, 9, 11). */
public class WallpaperActionsTest extends AppTestBase {
    /**
     * Built lazily by openDetail and kept for the rest of the test, so a second openDetail reuses
     * the same home; JUnit makes a new instance per test, so each test starts with none.
     */
    MainActivity_ main;
    DetailListActivity_ detail;
    /**
     * The fragment visible in the detail pager after the last openDetail; it is found again on
     * every call, so values a lambda needs from an earlier page are copied into final locals
     * first.
     */
    ContentPageFragment_ page;

    /** Home -> the vertical card's first picture -> the detail pager, swiped to the page, bound from the server. */
    void openDetail(final int position) throws Exception {
        // Only the first call builds the home; later calls reopen the detail from the same home
        // list, so the page is bound from the server again.
        if (main == null) main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        final RecyclerView list = ((PullRecyclerView) main.findViewById(R.id.pull_recycler_view)).getRecyclerView();
        // Waits for more than three rows so the scan below has something to look through.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 3);
        View card = null;
        // Scrolls one adapter position at a time and forces a layout each step so
        // findViewHolderForAdapterPosition has a bound holder to return; the loop stops only at a
        // VerticalCardHolder, so the list must contain one.
        for (int i = 0; card == null; i++) {
            list.scrollToPosition(i);
            layout(list);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h instanceof VerticalCardHolder) card = h.itemView;
        }
        card.findViewById(R.id.img_0).performClick();
        // The click only records the intent in the shadow activity, so the detail activity is
        // built and set up by hand from it.
        Intent next = Shadow.<ShadowActivity>extract(main).getNextStartedActivity();
        detail = Robolectric.buildActivity(DetailListActivity_.class, next).setup().get();
        // Cleared so the wait below cannot accept a fragment left over from an earlier detail
        // activity.
        page = null;
        // Each poll asks the pager for the position again until it gets there, then takes the
        // fragment with the user-visible hint; it is done only once that fragment has its
        // wallpaperDetail and is resumed.
        AppTestSupport.waitFor(() -> {
            ViewPager pager = ((com.norvania.androidwallpaper.views.widgets.pulltorefresh.PullToRefreshViewPager) detail.findViewById(R.id.content_pager)).getRefreshableView();
            if (pager.getCurrentItem() != position) pager.setCurrentItem(position);
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof ContentPageFragment_ && f.getUserVisibleHint()) page = (ContentPageFragment_) f;
            }
            return page != null && page.wallpaperDetail != null && page.isResumed();
        });
    }

    /**
     * A fixed 480 by 800 pixel measure and layout, used so lists create child views that
     * findViewHolderForAdapterPosition and getChildAt can find.
     */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    /**
     * Clicks the view with the id under root, then runs the posted main-looper work so its effects
     * are visible to the next assertion.
     */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap on a list row, as PullRecyclerView's item listener reads it. */
    static void tapRow(RecyclerView list, View row) {
        // Five pixels inside the row's top-left corner, so the touch lands on that row; a row laid
        // out at top 240 gets y 245. DOWN and UP at one point 50 ms apart read as a tap, not a
        // scroll.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The view of the fragment in the detail activity's R.id.container, where the crop, album,
     * likers and comment screens appear; with no fragment there this call throws a
     * NullPointerException.
     */
    View top() {
        return detail.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    /**
     * Reads the text from the toast's own layout; it fails when no toast has been shown, so waits
     * check getLatestToast() first.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /**
     * The bitmap the wallpaper manager shadow holds for the system screen; it is null until a
     * wallpaper is set, which cropSingle waits for.
     */
    static Bitmap wallpaper() {
        return Shadow.<ShadowWallpaperManager>extract(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** The crop screen on top: waits for its image (the picture, not the placeholder), then sets it as a single-screen wallpaper. */
    static void cropSingle(final View crop) throws Exception {
        // The placeholder view leaves the crop screen once the picture has loaded.
        AppTestSupport.waitFor(() -> crop.findViewById(R.id.tool_placeholder) == null);
        Drawable shown = ((ImageView) crop.findViewById(R.id.scroll_iv)).getDrawable();
        assertNotEquals(R.drawable.default_pic, Shadow.<ShadowDrawable>extract(shown).getCreatedFromResId()); // the picture, not the placeholder
        tap(crop, R.id.single_crop);
        AppTestSupport.waitFor(() -> wallpaper() != null);
        View image = crop.findViewById(R.id.scroll_iv);
        // Width and height are joined as "WxH" so one comparison shows both numbers when it fails;
        // a single-screen set must match the size of the crop view.
        assertEquals(image.getWidth() + "x" + image.getHeight(), wallpaper().getWidth() + "x" + wallpaper().getHeight());
    }

    /**
     * With like-download on, liking after sign-in must select both the like and download icons,
     * show the album icon and cache the picture under its pid. Reopening must show the liked state
     * and one more liker from the server, for example 12 before gives 13 in the text, and the
     * server's like list must start with this pid.
     */
    @Test
    public void likeTurnsOnCountsAndDownloadsWhenSet() throws Exception {
        AppPrefs.setLikeDownload(RuntimeEnvironment.getApplication(), true);
        openDetail(2);
        // Held in a final local because the lambda needs it and openDetail on the second pass
        // replaces page.
        final ContentPageFragment_ liked = page;
        int pid = page.wallpaperDetail.pid, before = page.wallpaperDetail.getLikeCount();
        tap(page.getView(), R.id.like_iv);
        tap(detail.getWindow().getDecorView(), R.id.login_wechat);
        AppTestSupport.waitFor(() -> liked.likeIcon.isSelected() && liked.downIcon.isSelected());
        assertEquals(View.VISIBLE, liked.collectionIcon.getVisibility());
        assertTrue(ImageCache.getInstance().hasImage(String.valueOf(pid)));
        openDetail(2);
        assertEquals("1", page.wallpaperDetail.isLiked);
        assertEquals((before + 1) + "人喜欢", ((TextView) page.getView().findViewById(R.id.likes_count)).getText().toString());
        // Asks for the first 20 likes of the signed-in user; this pid must come first.
        List<Image> likes = ApiClient.getApi().getLikeList(CommunityManager.getInstance().getCurrentUserId(), 0, 20).execute().body();
        assertEquals(String.valueOf(pid), likes.get(0).pid);
    }

    @Test
    public void downloadSavesListsCountsAndSetsFromTheOfflineGrid() throws Exception {
        // Read before the page is opened because opening it also adds to pid 3's count on the
        // server.
        int before = WallpaperServer.downloads(3);
        openDetail(1);
        final ContentPageFragment_ shown = page;
        // Position 1 shows pid 3. The download asks first in a dialog tagged "DownLoad", and the
        // download runs after R.id.cancel is tapped.
        tap(page.getView(), R.id.down_iv);
        DialogFragment ask = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("DownLoad");
        tap(ask.getView(), R.id.cancel);
        AppTestSupport.waitFor(() -> shown.downIcon.isSelected());
        String path = ImageCache.getInstance().getImage("3").filePath;
        // The path is passed as the failure message; the file must lie under the wallpapers folder
        // and not be empty.
        assertTrue(path, path.startsWith(ImageCache.WALLPAPER_DIR) && new File(path).length() > 0);
        // The serialized cache list must hold an entry equal to the one ImageCache returns;
        // contains relies on Image's equals.
        assertTrue(((List<?>) SerializeUtils.loadObject(ImageCache.CACHE_FILE)).contains(ImageCache.getInstance().getImage("3")));
        AppTestSupport.waitFor(() -> WallpaperServer.downloads(3) == before + 2); // the view and the download
        // the downloaded grid, offline, sets it as the wallpaper
        tap(main.getWindow().getDecorView(), R.id.login);
        tap(main.getWindow().getDecorView(), R.id.my_wallpager);
        tap(main.getWindow().getDecorView(), R.id.login_qq);
        AppTestSupport.waitFor(() -> main.findViewById(R.id.pager) != null);
        // No active network from here on, so the grid must show the picture from the device.
        Shadow.<ShadowConnectivityManager>extract(main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        Fragment box = main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView grid = ((PullRecyclerView) box.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.pull_recycler_view)).getRecyclerView();
        layout(grid);
        // The first grid cell's icon carries its Image under R.id.tag_bean, which must be pid 3,
        // the one just downloaded.
        View icon = grid.getChildAt(0).findViewById(R.id.icon);
        assertEquals("3", ((Image) icon.getTag(R.id.tag_bean)).pid);
        icon.performClick();
        ShadowLooper.idleMainLooper();
        cropSingle(main.getSupportFragmentManager().findFragmentById(R.id.container).getView());
    }

    @Test
    public void downloadThatCannotBeSavedSaysSo() throws Exception {
        // The real folder is moved aside to a ".kept" name and restored in finally, so later tests
        // find it as before.
        File dir = new File(ImageCache.WALLPAPER_DIR), kept = new File(dir + ".kept");
        // renameTo returns false when the folder does not exist yet; the result is ignored, so a
        // missing folder is allowed.
        dir.renameTo(kept);
        // Makes sure the parent exists so createNewFile can put a plain file at the folder's path.
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile()); // a file where the wallpapers folder goes
        try {
            // Position 4 shows pid 9, the pid that must be missing from the cache afterwards.
            openDetail(4);
            tap(page.getView(), R.id.down_iv);
            tap(((DialogFragment) page.getChildFragmentManager().findFragmentByTag("DownLoad")).getView(), R.id.cancel);
            // Checks for a toast first because toast() throws when there is none.
            AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && "保存失败".equals(toast()));
            assertTrue(!page.downIcon.isSelected() && !ImageCache.getInstance().hasImage("9"));
        } finally {
            // The plain file is deleted before kept is renamed back, because the rename cannot
            // overwrite it.
            dir.delete();
            kept.renameTo(dir);
        }
    }

    @Test
    public void cropSetsTheShownScreenAsWallpaper() throws Exception {
        // Position 0 shows pid 1, which the crop screen may only set as a single screen.
        openDetail(0);
        tap(page.getView(), R.id.crop_iv);
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.single_crop) != null);
        // Rolling is refused with a toast and the crop screen stays open, so cropSingle can use it
        // next.
        tap(top(), R.id.rolling_cop);
        assertEquals("该壁纸只支持单屏模式！", toast());
        cropSingle(top());
        // a picture of the other kind (show_type 1: pid 9) is set whole, from its file, as a rolling wallpaper
        openDetail(4);
        tap(page.getView(), R.id.crop_iv);
        // Waits for both the rolling button and the loaded picture before tapping.
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.rolling_cop) != null && top().findViewById(R.id.tool_placeholder) == null);
        // Clears earlier toasts so the wait below can only pass on a toast from this tap.
        ShadowToast.reset();
        tap(top(), R.id.rolling_cop);
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && "壁纸设置成功".equals(toast()));
        // A rolling wallpaper keeps the picture's own size, 720 by 1280, not the crop view's size.
        assertEquals("720x1280", wallpaper().getWidth() + "x" + wallpaper().getHeight());
        // After a successful set the crop screen is removed from the container.
        assertNull(detail.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void shareOpensTheSheetWhosePostEndsAsTheSocialServiceReports() throws Exception {
        openDetail(0);
        tap(page.getView(), R.id.share_tv);
        DialogFragment sheet = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("ShareDialog");
        // Tapping a service in the sheet hands the post to the social service, which reports the
        // result back to the page.
        tap(sheet.getView(), R.id.wechat);
        // the stand-in reports nothing posted: no success toast, the sheet closes and the action bar is back
        assertTrue(ShadowToast.getLatestToast() == null && page.getChildFragmentManager().findFragmentByTag("ShareDialog") == null);
        // The page's action bar must be visible again once the sheet closes.
        assertEquals(View.VISIBLE, page.actionView.getVisibility());
    }

    @Test
    public void addToAlbumCreatesOneThenAddsAnother() throws Exception {
        // Position 3 shows pid 7, the first picture that goes into the new album.
        openDetail(3);
        tap(page.getView(), R.id.like_iv);
        tap(detail.getWindow().getDecorView(), R.id.login_sina);
        final ContentPageFragment_ first = page;
        AppTestSupport.waitFor(() -> first.collectionIcon.getVisibility() == View.VISIBLE);
        tap(page.getView(), R.id.collection_iv);
        // Creating with an empty album name must be refused with a toast.
        tap(top(), R.id.creat_iv);
        assertEquals("专辑名称不能为空!", toast());
        ((EditText) top().findViewById(R.id.album_title)).setText("海和猫");
        tap(top(), R.id.creat_iv);
        // Success both shows its toast and removes the picker from the container.
        AppTestSupport.waitFor(() -> "收藏成功".equals(toast()) && detail.getSupportFragmentManager().findFragmentById(R.id.container) == null);
        // with 20 newer albums, the picker's second page holds it; the next picture goes into it
        String uid = CommunityManager.getInstance().getCurrentUserId();
        // Twenty albums created after the test's album sit before it in the picker, which loads 20
        // at a time, so it moves to index 20, the first item of the second page.
        for (int i = 0; i < 20; i++) ApiClient.getApi().createAlbum(uid, "专辑" + i, null).execute();
        openDetail(4);
        // No sign-in is needed for the second like; the session from the first one is still
        // active.
        tap(page.getView(), R.id.like_iv);
        final ContentPageFragment_ second = page;
        AppTestSupport.waitFor(() -> second.collectionIcon.getVisibility() == View.VISIBLE);
        tap(page.getView(), R.id.collection_iv);
        // The cast fails if anything but the album picker is in the container.
        final CollectionFragment picker = (CollectionFragment) detail.getSupportFragmentManager().findFragmentById(R.id.container);
        final RecyclerView albums = ((PullRecyclerView) top().findViewById(R.id.album_list)).getRecyclerView();
        AppTestSupport.waitFor(() -> picker.adapter.getItemCount() == 20);
        layout(albums);
        // A large scroll reaches the end of the first page so the list asks for the next one.
        albums.scrollBy(0, 100000);
        AppTestSupport.waitFor(() -> picker.adapter.getItemCount() > 20);
        // After more items arrive, index 20 is brought into view and laid out so
        // findViewByPosition returns its row.
        albums.scrollToPosition(20);
        layout(albums);
        View last = albums.getLayoutManager().findViewByPosition(20);
        assertEquals("海和猫", ((TextView) last.findViewById(R.id.album_name)).getText().toString());
        // Clears the earlier album toast so only a toast from this row tap satisfies the wait.
        ShadowToast.reset();
        // performClick on the row would not reach PullRecyclerView's item listener, so a touch
        // down and up is sent through the list.
        tapRow(albums, last);
        AppTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null && "收藏成功".equals(toast()));
        Album made = ApiClient.getApi().getMyCreateAlbums(uid, 1, 1, 20).execute().body().get(0);
        List<Image> pics = ApiClient.getApi().albumDetailList(made.id, uid, 0, 10).execute().body().list;
        // The album must hold pid 7 and then pid 9.
        assertEquals("7 9", pics.get(0).pid + " " + pics.get(1).pid);
    }

    @Test
    public void likersOpenTheirProfileOrTheOwnUserCentre() throws Exception {
        // Position 5 shows pid 11.
        openDetail(5);
        tap(page.getView(), R.id.like_iv);
        tap(detail.getWindow().getDecorView(), R.id.login_sina);
        final ContentPageFragment_ shown = page;
        AppTestSupport.waitFor(() -> shown.likeIcon.isSelected());
        // Without this wait the server may not yet have the user's name that the liker row shows.
        AppTestSupport.awaitAnswers(); // the sign-in's, which give the server the user's name
        tap(page.getView(), R.id.rl_user_like);
        final View likers = top();
        // The header must be both in the tree and shown, since an empty list keeps it but hides
        // it.
        AppTestSupport.waitFor(() -> likers.findViewById(R.id.header_view) != null && likers.findViewById(R.id.header_view).isShown());
        RecyclerView list = ((PullRecyclerView) likers.findViewById(R.id.pull_recycler_view)).getRecyclerView();
        layout(list);
        // the first liker heads the list, the newest (this user) follows
        assertEquals("夏天", ((TextView) likers.findViewById(R.id.header_view).findViewById(R.id.user_name)).getText().toString());
        // Child 1 of the laid-out list is this user's row, after the earlier liker.
        View me = list.getChildAt(1);
        assertEquals("sina_user", ((TextView) me.findViewById(R.id.user_name)).getText().toString());
        // Tapping the signed-in user's own row opens the user centre, not a profile page.
        me.performClick();
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.container) instanceof UserCenterFragment_);
        // Back removes the user centre so the likers screen is on top again for the header tap.
        detail.onBackPressed();
        ShadowLooper.idleMainLooper();
        tap(likers, R.id.header_view);
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OthersHomePagerContainerFragment_);
    }

    @Test
    public void likersWhoAllTookTheirLikeBackLeaveAnEmptyList() throws Exception {
        openDetail(5);
        // The page has already bound its likers before the server's likes are removed, so it still
        // shows them.
        int pid = page.wallpaperDetail.pid;
        // the page still shows its likers when they take their likes back
        for (LikerBean liker : ApiClient.getApi().getPicLikeDescList(pid, 0, 20).execute().body().list) {
            // Posts like type 2 for each liker, which removes that liker's like from the server.
            ApiClient.getApi().postLike(liker.uid, String.valueOf(pid), 2).execute();
        }
        tap(page.getView(), R.id.rl_user_like);
        final View likers = top();
        // Opening the list asks the server again; with no likers left, the header stays hidden.
        AppTestSupport.awaitAnswers();
        assertFalse(likers.findViewById(R.id.header_view).isShown());
    }

    @Test
    public void commentIsRefusedEmptyPostedShownLikedAndReported() throws Exception {
        openDetail(0);
        tap(page.getView(), R.id.rl_user_msg);
        final View talk = top();
        final RecyclerView comments = ((PullRecyclerView) talk.findViewById(R.id.pull_recycler_view)).getRecyclerView();
        // Waits for at least two comments from the server before writing one.
        AppTestSupport.waitFor(() -> comments.getAdapter().getItemCount() >= 2);
        tap(talk, R.id.iv_talk_edit);
        // Writing requires sign-in; after it the writing screen opens with its text field.
        tap(detail.getWindow().getDecorView(), R.id.login_sina);
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.et_talk_content) != null);
        View write = top();
        // An empty comment is refused with a toast and the writing screen stays open.
        tap(write, R.id.commit);
        assertEquals("壁话内容不能为空", toast());
        ((EditText) write.findViewById(R.id.et_talk_content)).setText("像一幅画");
        tap(write, R.id.commit);
        // Each poll lays the list out again, since the posted comment only becomes child 0 after a
        // layout pass.
        AppTestSupport.waitFor(() -> {
            layout(comments);
            return "壁话发表成功".equals(toast()) && "像一幅画".equals(((TextView) comments.getChildAt(0).findViewById(R.id.content)).getText().toString());
        });
        // The new comment's row is kept so the liking and reporting below act on that same
        // comment.
        final View mine = comments.getChildAt(0);
        tap(mine, R.id.praise);
        AppTestSupport.waitFor(() -> "1".equals(((TextView) mine.findViewById(R.id.praise_count)).getText().toString()));
        assertTrue(mine.findViewById(R.id.iv_praise).isSelected());
        tap(mine, R.id.report_tv);
        AppTestSupport.waitFor(() -> "举报成功".equals(toast()));
    }

    @Test
    public void redPacketShowsItsCodeAndLogsTheView() throws Exception {
        openDetail(1);
        // The view count shown in the dialog is the count from before this open, not the count
        // after it.
        final int viewed = page.wallpaperDetail.redPassword.count;
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.unOpenedView).getVisibility());
        // The red packet needs an account, so the tap on the unopened view is followed by a
        // sign-in.
        tap(page.getView(), R.id.unOpenedView_rl);
        tap(detail.getWindow().getDecorView(), R.id.login_qq);
        AppTestSupport.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("redpackage") != null);
        View red = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("redpackage")).getView();
        assertEquals("SEA2016", ((TextView) red.findViewById(R.id.open_mid)).getText().toString());
        assertEquals("已有" + viewed + "人看过", ((TextView) red.findViewById(R.id.view_count)).getText().toString());
        // Once opened, the unopened view on the page is hidden.
        assertEquals(View.GONE, page.getView().findViewById(R.id.unOpenedView).getVisibility());
        final String uid = CommunityManager.getInstance().getCurrentUserId();
        // Position 1 is pid 3; the server's view count is polled until it goes up by one, because
        // that update is sent separately from the dialog.
        AppTestSupport.waitFor(() -> ApiClient.getApi().requestWallpaperDeatil(3, uid).execute().body().redPassword.count == viewed + 1);
    }
}
