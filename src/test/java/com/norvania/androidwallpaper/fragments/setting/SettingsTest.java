/*
 * Checks the settings screens reached from the home's login entry: feedback is checked against the
 * feedback the server kept, the more-settings switches against AppPrefs, clearing the cache
 * against Glide's photo cache folder, and the update check in both the up-to-date and the
 * newer-version case. setUp opens the home and waits for its pending answers before tapping the
 * entry. Each test then moves through the screens with press, which clicks and idles the main
 * looper.
 */
package com.norvania.androidwallpaper.fragments.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvania.androidwallpaper.AppTestBase;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.MainActivity_;
import com.norvania.androidwallpaper.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import stubserver.WallpaperServer;

public class SettingsTest extends AppTestBase {
    private MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        AppTestSupport.awaitAnswers(); // the home's, whose ad dialog would come over a test's dialog
        main.findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void press(int id) {
        main.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null rather than failing when no toast has been shown, so waits can poll it before
     * any toast appears.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void feedbackRejectsEmptyTextAndServerKeepsTextAndType() throws Exception {
        press(R.id.feedback_rl);
        // Taken before committing; the new entry is expected at this index of the server's list.
        final int before = WallpaperServer.feedback().size();
        press(R.id.commit);
        assertEquals(main.getString(R.string.feedback_content_null), toast());

        ((EditText) main.findViewById(R.id.idea_feedback)).setText(" 希望多些风景 ");
        // This choice is stored as feedback type 2.
        press(R.id.choice_rightbtn);
        press(R.id.commit);
        AppTestSupport.waitFor(() -> WallpaperServer.feedback().size() > before);
        List<Map<String, Object>> kept = WallpaperServer.feedback();
        assertEquals("希望多些风景", kept.get(before).get("content"));
        assertEquals(2, kept.get(before).get("type"));
        // The test has not signed in, so the feedback is kept under the guest uid.
        assertEquals("游客", kept.get(before).get("uid"));
        AppTestSupport.waitFor(() -> main.getString(R.string.commit_success).equals(toast()));
    }

    @Test
    public void moreSettingsSaveTogglesClearCacheAndOpenAbout() throws Exception {
        press(R.id.more_setting);
        // One press each; afterwards the push and networking-tip settings must be off and
        // like-download on.
        press(R.id.push_switch_button);
        press(R.id.likesycdownload_switch_button);
        press(R.id.networking_switch_button);
        assertFalse(AppPrefs.isPushMessage(main));
        assertFalse(AppPrefs.isNetworkingTips(main));
        assertTrue(AppPrefs.isLikeDownload(main));

        // A file placed in Glide's photo cache folder, which clearing the cache must delete.
        File cached = new File(Glide.getPhotoCacheDir(main), "cached.0");
        assertTrue(cached.createNewFile());
        press(R.id.clearcache_rl);
        assertFalse(cached.exists());
        assertEquals(main.getString(R.string.clear_cache_over), toast());

        press(R.id.about_rl);
        // Finding this view shows the about screen opened.
        assertNotNull(main.findViewById(R.id.weibo_rl));
    }

    @Test
    public void checkUpdateSaysUpToDateAndOffersNewerVersionInDialogAndHomeCard() throws Exception {
        press(R.id.more_setting);
        press(R.id.update_rl);
        AppTestSupport.waitFor(() -> "恭喜，你已经是最新的版本!".equals(toast()));

        // Setting the installed versionCode to 0 in the package manager shadow makes the server's
        // version count as newer.
        Shadow.<ShadowPackageManager>extract(main.getPackageManager())
                .getInternalMutablePackageInfo(main.getPackageName()).versionCode = 0;
        press(R.id.update_rl);
        // Waits until a dialog exists and holds the text view with the release notes.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("首个版本", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // A fresh home must show the same newer-version text in its own card.
        final MainActivity_ home = Robolectric.buildActivity(MainActivity_.class).setup().get();
        AppTestSupport.waitFor(() -> home.findViewById(R.id.tv_content) != null
                && "首个版本".equals(((TextView) home.findViewById(R.id.tv_content)).getText().toString()));
    }
}
