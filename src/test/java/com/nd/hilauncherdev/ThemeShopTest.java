/*
 * Robolectric tests of the theme shop as a user reaches it from the wallpaper app's user centre,
 * run against the local servers that AppTestBase starts. openShop drives MainActivity_ to the
 * shop, next turns the last started intent into the next live activity, and titles, text and
 * showsPreview read what the screens show. Answers arrive on other threads, so each step polls
 * with AppTestSupport.waitFor instead of asserting at once. The tests cover the lists, the detail
 * screen and its previews, download with pause and resume, deletion, and the launcher prompt on
 * apply.
 */
package com.nd.hilauncherdev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nd.hilauncherdev.commonview.MyPhoneViewPager;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.api6.DownloadTask;
import com.nd.hilauncherdev.shop.api6.ThemeApi;
import com.nd.hilauncherdev.ui.ScrollPreviewImgActivity;
import com.nd.hilauncherdev.ui.ThemeMainActivity;
import com.nd.hilauncherdev.ui.ThemeShopV6DetailActivity;
import com.nd.hilauncherdev.ui.ThemeShopV6ThemeListActivity;
import com.nd.hilauncherdev.util.ThemeFileHelper;
import com.norvania.androidwallpaper.AppTestBase;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.activities.MainActivity_;
import com.norvania.androidwallpaper.fragments.user.UserCenterFragment;
import com.norvania.androidwallpaper.util.AppPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class ThemeShopTest extends AppTestBase {
    /** The user centre's theme tile, shown once the home answer allows it, opens the shop. */
    static ThemeMainActivity openShop() throws Exception {
        // setup() runs create, start and resume, so the home screen is up and has sent its first
        // requests.
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Polls for the preference that decides whether the theme tile shows, since the home
        // request is answered on another thread.
        AppTestSupport.waitFor(() -> AppPrefs.isTheme(main));
        AppTestSupport.awaitAnswers(); // the home's others too: its ad dialog would come over the shop's dialogs
        // Opens the user centre; idling runs the fragment transaction so that the search below
        // finds UserCenterFragment.
        main.findViewById(com.norvania.androidwallpaper.R.id.login).performClick();
        ShadowLooper.idleMainLooper();
        View tile = AppTestSupport.find(main, UserCenterFragment.class).getView().findViewById(com.norvania.androidwallpaper.R.id.my_theme);
        assertEquals(View.VISIBLE, tile.getVisibility());
        tile.performClick();
        return next(main, ThemeMainActivity.class);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each start can be
        // read only once.
        Intent intent = Shadow.<ShadowActivity>extract(from).getNextStartedActivity();
        // Comparing the class name first makes a wrong screen fail as a mismatch instead of a cast
        // error later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View page(ThemeMainActivity shop, int index) {
        return ((MyPhoneViewPager) shop.findViewById(R.id.myphone_view_pager)).getChildAt(index);
    }

    /** The titles a three-a-row theme list shows, row by row. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        // Rows are read in order and each row's three slots left to right; missing or hidden slots
        // are skipped, so a last row holding one theme adds one title. Only rows the ListView has
        // laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.grid_item_one, R.id.grid_item_two, R.id.grid_item_three}) {
                View item = list.getChildAt(i).findViewById(id);
                if (item != null && item.getVisibility() == View.VISIBLE) {
                    titles.add(((TextView) item.findViewById(R.id.bdl_theme_shop_item_title)).getText().toString());
                }
            }
        }
        return titles;
    }

    /** Opens the detail of a theme in the New tab's first row (item: grid_item_one, _two or _three). */
    static ThemeShopV6DetailActivity openNewTheme(ThemeMainActivity shop, int item, final String name) throws Exception {
        final ListView list = (ListView) page(shop, 0).findViewById(R.id.theme_shop_theme_list_grid);
        // Waits for the first titles, since clicking before a row exists would meet a null child.
        AppTestSupport.waitFor(() -> titles(list).size() > 0);
        // The click goes to the slot inside the row, not to the ListView item, because each row
        // holds up to three themes.
        list.getChildAt(0).findViewById(item).performClick();
        final ThemeShopV6DetailActivity detail = next(shop, ThemeShopV6DetailActivity.class);
        // The title bar shows the theme's name once the detail's answer is handled, so a match is
        // the sign that the screen is ready.
        AppTestSupport.waitFor(() -> name.equals(text(detail, R.id.preference_activity_title_text)));
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether the gallery's selected item shows the server's preview picture (240 px wide), not the placeholder. */
    static boolean showsPreview(Gallery gallery) {
        View item = gallery.getSelectedView();
        Drawable d = item == null ? null : ((ImageView) item.findViewById(R.id.largePreImg)).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 240;
    }

    @Test
    public void themeTileOpensShopWhoseNewTabListsNewestThemes() throws Exception {
        ThemeMainActivity shop = openShop();
        final ListView list = (ListView) page(shop, 0).findViewById(R.id.theme_shop_theme_list_grid);
        AppTestSupport.waitFor(() -> titles(list).size() > 0);
        // Only the first row is compared, left to right, in the newest-first order the server
        // sends.
        assertEquals(Arrays.asList("城市夜景", "极简蓝", "像素游戏"), titles(list).subList(0, 3));
        // Worked: 15 themes / 3 per row = 5 rows, and the footer makes 6.
        assertEquals(5 + 1, list.getAdapter().getCount()); // a first page of 15 themes, three a row, and the footer
    }

    @Test
    public void categoryOpensItsThemeList() throws Exception {
        ThemeMainActivity shop = openShop();
        final GridView grid = (GridView) page(shop, 1).findViewById(R.id.category_theme_list);
        // Exactly four cells are awaited; any other count ends in a timeout rather than an
        // assertion message.
        AppTestSupport.waitFor(() -> grid.getChildCount() == 4);
        assertEquals("卡通", ((TextView) grid.getChildAt(1).findViewById(R.id.categoryNameTV)).getText().toString());
        grid.getChildAt(1).performClick();
        ThemeShopV6ThemeListActivity category = next(shop, ThemeShopV6ThemeListActivity.class);
        final ListView list = (ListView) category.findViewById(R.id.theme_shop_theme_list_grid);
        AppTestSupport.waitFor(() -> titles(list).size() > 0);
        assertEquals("卡通", text(category, R.id.preference_activity_title_text));
        // The full list is compared, so all five titles must be in rows the ListView has laid out.
        assertEquals(Arrays.asList("像素游戏", "萌猫日记", "太空冒险", "小熊乐园", "海底世界"), titles(list));
    }

    @Test
    public void detailShowsInfoAndPreviewsWhoseTapOpensFullScreen() throws Exception {
        ThemeShopV6DetailActivity detail = openNewTheme(openShop(), R.id.grid_item_one, "城市夜景");
        assertEquals("作者：阿杰", text(detail, R.id.theme_shop_theme_detail_author));
        assertEquals("霓虹灯下的城市。", text(detail, R.id.theme_shop_theme_intro));
        // A delta of 0 demands exactly five stars.
        assertEquals(5f, ((RatingBar) detail.findViewById(R.id.theme_shop_theme_detail_ratingBar)).getRating(), 0);
        final Gallery gallery = (Gallery) detail.findViewById(R.id.theme_shop_theme_detail_image_large);
        assertEquals(3, gallery.getAdapter().getCount());
        // Pictures arrive in the background; until then the selected item shows the placeholder.
        AppTestSupport.waitFor(() -> showsPreview(gallery));

        // Position 0 with id 0 is the tap on the selected preview, which opens the full-screen
        // view.
        gallery.performItemClick(gallery.getSelectedView(), 0, 0);
        ScrollPreviewImgActivity preview = next(detail, ScrollPreviewImgActivity.class);
        final Gallery full = (Gallery) preview.findViewById(R.id.theme_shop_theme_detail_image_large);
        assertEquals(3, full.getAdapter().getCount());
        AppTestSupport.waitFor(() -> showsPreview(full));
        full.performItemClick(full.getSelectedView(), 0, 0);
        // A tap on a full-screen picture asks the screen to close, which shows as isFinishing.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void downloadedThemeShowsUnderLocalAndCanBeDeleted() throws Exception {
        ThemeMainActivity shop = openShop();
        final ThemeShopV6DetailActivity detail = openNewTheme(shop, R.id.grid_item_one, "城市夜景");
        // The same button starts the download and, once the file is whole, reads as apply.
        detail.findViewById(R.id.downprocess_horizontal).performClick();
        // The delete icon showing is taken as the end of the download.
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.theme_shop_theme_apply), text(detail, R.id.downprocess_horizontal));
        File apt = new File(ThemeFileHelper.DOWNLOAD_DIR, "1005.apt");
        // ZipFile throws on a file without a valid central directory, so finding theme.xml shows
        // the archive is complete.
        assertTrue(new ZipFile(apt).getEntry("theme.xml") != null);
        final ListView local = (ListView) page(shop, 2).findViewById(R.id.theme_shop_theme_list_grid);
        // The local tab lives on the shop, which is still open under the detail, and it must pick
        // up the new theme without being reopened.
        AppTestSupport.waitFor(() -> titles(local).contains("城市夜景"));

        detail.findViewById(R.id.iv_delete).performClick();
        // Deleting asks for confirmation; pressing OK on the latest dialog gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The local list must drop the theme, and the file must be gone from disk.
        AppTestSupport.waitFor(() -> !titles(local).contains("城市夜景"));
        assertFalse(apt.exists());
    }

    @Test
    public void downloadPausedOnDetailKeepsItsPartAndResumesToAWholeFile() throws Exception {
        // Worked: about 4 s at 250 ms per chunk is roughly 16 chunks, slow enough to pause midway.
        System.setProperty("theme.shop.chunkDelayMs", "250"); // about 4 s for the whole file
        try {
            final ThemeShopV6DetailActivity detail = openNewTheme(openShop(), R.id.grid_item_three, "像素游戏");
            detail.findViewById(R.id.downprocess_horizontal).performClick();
            // Once the text is past empty and 0%, some bytes are on disk before the pause.
            AppTestSupport.waitFor(() -> !Arrays.asList("", "0%").contains(text(detail, R.id.progressSize)));
            ToggleButton pause = (ToggleButton) detail.findViewById(R.id.pause);
            pause.performClick();
            assertEquals(detail.getString(R.string.common_button_continue), text(detail, R.id.pausetxt));
            Thread.sleep(1000); // the transfer stops within one chunk
            // Idling shows any progress posted before the stop, so the text read next is the
            // paused value.
            ShadowLooper.idleMainLooper();
            String shown = text(detail, R.id.progressSize);
            // While paused, the data sits in the .temp file and the .apt does not exist yet.
            File part = new File(ThemeFileHelper.DOWNLOAD_DIR, "1010.apt.temp"), apt = new File(ThemeFileHelper.DOWNLOAD_DIR, "1010.apt");
            long kept = part.length();
            // After one more second, unchanged text and an unchanged part length show that the
            // transfer has really stopped.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            assertEquals(shown, text(detail, R.id.progressSize));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.downloadProgressLayout).getVisibility());
            assertTrue(kept > 0 && kept == part.length() && !apt.exists());

            pause.performClick();
            assertEquals(detail.getString(R.string.common_button_pause), text(detail, R.id.pausetxt));
            AppTestSupport.waitFor(() -> detail.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
            assertEquals(detail.getString(R.string.theme_shop_theme_apply), text(detail, R.id.downprocess_horizontal));
            // The resume has to continue from the kept part, since a gap or a repeated range would
            // corrupt an entry. So every entry is read to its end, and there must be three.
            int entries = 0;
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apt))) { // checks each entry's CRC
                for (; zip.getNextEntry() != null; entries++) {
                    while (zip.read(new byte[8192]) != -1) ;
                }
            }
            assertEquals(3, entries);
            assertFalse(part.exists());
        } finally {
            // Cleared even when an assertion fails, since system properties outlive a test in the
            // same JVM.
            System.clearProperty("theme.shop.chunkDelayMs");
        }
    }

    @Test
    public void applyWithoutTheLauncherAsksToInstallIt() throws Exception {
        final ThemeShopV6DetailActivity detail = openNewTheme(openShop(), R.id.grid_item_two, "极简蓝");
        detail.findViewById(R.id.downprocess_horizontal).performClick();
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        // With the file on disk, the same button now applies the theme, which first needs the
        // launcher.
        detail.findViewById(R.id.downprocess_horizontal).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The content text identifies the dialog as the launcher install prompt.
        assertEquals(detail.getString(R.string.common_dialog_install_91launcher_tips), ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.canel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(DownloadTask.downloading); // the launcher's own download stays off: ENABLED_FLAG is off and the user declined
        // asked again, 确定 downloads the launcher and hands its file to the installer
        detail.findViewById(R.id.downprocess_horizontal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        final ShadowActivity started = Shadow.extract(detail);
        // peek leaves the intent queued, so polling for it does not use it up before it is read
        // below.
        AppTestSupport.waitFor(() -> started.peekNextStartedActivity() != null);
        String apk = started.getNextStartedActivity().getData().getPath();
        assertTrue(apk, apk.endsWith("/PandaHome2ThemeLib/Packages/" + ThemeApi.LAUNCHER_PACKAGE + ".apk"));
        // getPackageArchiveInfo must parse the file as an APK of ThemeApi.LAUNCHER_PACKAGE; a file
        // that does not parse gives null and fails here.
        assertEquals(ThemeApi.LAUNCHER_PACKAGE, detail.getPackageManager().getPackageArchiveInfo(apk, 0).packageName);
    }
}
