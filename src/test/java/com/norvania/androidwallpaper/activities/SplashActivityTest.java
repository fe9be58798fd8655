/*
 * Covers the splash screen's three start paths and the popup ad on the home screen. A first run
 * shows the guide and its enter button. A later run shows the server's ad, whose tap opens its
 * url, before a timed move to MainActivity_. A third-party ad setting on the server also ends at
 * MainActivity_. Each test reads the started intents from the activity's shadow instead of running
 * the next activity.
 */
package com.norvania.androidwallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.norvania.androidwallpaper.AppTestBase;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stubserver.WallpaperServer;

public class SplashActivityTest extends AppTestBase {
    @Test
    public void firstStartShowsGuideAndEnterOpensMain() throws Exception {
        final SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        AppTestSupport.waitFor(() -> splash.findViewById(R.id.button_enter) != null);
        splash.findViewById(R.id.button_enter).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadow.<ShadowActivity>extract(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // Entering through the guide clears the first-run flag, so the next start takes the ad
        // path.
        assertTrue(!AppPrefs.isFirst(splash));
    }

    @Test
    public void laterStartShowsServerAdThenOpensMain() throws Exception {
        // Clearing the first-run flag before the activity is built skips the guide.
        AppPrefs.setFirst(RuntimeEnvironment.getApplication(), false);
        ActivityController<SplashActivity_> controller = Robolectric.buildActivity(SplashActivity_.class).setup();
        final SplashActivity_ splash = controller.get();
        // adUrl turning non-null is the sign that the server's ad has arrived.
        AppTestSupport.waitFor(() -> splash.adUrl != null);
        splash.findViewById(R.id.splash_image).performClick();
        // The ad tap starts a view of adUrl itself. getNextStartedActivity consumes that intent,
        // so the next call returns the intent started after it.
        assertEquals(splash.adUrl, Shadow.<ShadowActivity>extract(splash).getNextStartedActivity().getDataString());
        // Seven simulated seconds on the main looper let the splash's timed step start
        // MainActivity_ and finish the splash.
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = Shadow.<ShadowActivity>extract(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void thirdPartyAdThatFailsLeadsToMain() throws Exception {
        AppPrefs.setFirst(RuntimeEnvironment.getApplication(), false);
        // Switches the stub server's splash ad setting to "1". The finally block puts "0" back, so
        // later tests in the same JVM see the default.
        WallpaperServer.splashAd("data", "1");
        try {
            final SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
            final ShadowActivity shadow = Shadow.extract(splash);
            AppTestSupport.waitFor(() -> splash.adUrl != null);
            // After the third-party ad fails, one simulated second is enough to move on to
            // MainActivity_.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(MainActivity_.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            // The server's setting is kept in the app's preferences as the third-party ad flag.
            assertTrue(AppPrefs.isBaiduAd(splash));
        } finally {
            WallpaperServer.splashAd("data", "0");
        }
    }

    @Test
    public void mainShowsPopupAdWhoseTapOpensItsUrl() throws Exception {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The popup is a DialogFragment tagged "AdPop". The wait requires both that it has been
        // added and that its ad_view is visible.
        AppTestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("AdPop") != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AdPop")).getDialog()
                        .findViewById(R.id.ad_view).getVisibility() == View.VISIBLE);
        DialogFragment pop = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AdPop");
        pop.getDialog().findViewById(R.id.ad_img).performClick();
        ShadowLooper.idleMainLooper();
        // The tap opens the ad's url, whose path ends in /page/pop, and removes the dialog, so the
        // tag no longer resolves.
        assertTrue(Shadow.<ShadowActivity>extract(main).getNextStartedActivity().getDataString().endsWith("/page/pop"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("AdPop"));
    }
}
