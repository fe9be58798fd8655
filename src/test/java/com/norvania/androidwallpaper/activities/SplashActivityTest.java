package com.norvania.androidwallpaper.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    @Test
    public void firstStartShowsGuideAndEnterOpensMain() throws Exception {
        final SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        AppTestSupport.waitFor(() -> splash.findViewById(R.id.button_enter) != null);
        splash.findViewById(R.id.button_enter).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadow.<ShadowActivity>extract(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(!AppPrefs.isFirst(splash));
    }

    @Test
    public void laterStartShowsServerAdThenOpensMain() throws Exception {
        AppPrefs.setFirst(RuntimeEnvironment.getApplication(), false);
        ActivityController<SplashActivity_> controller = Robolectric.buildActivity(SplashActivity_.class).setup();
        final SplashActivity_ splash = controller.get();
        AppTestSupport.waitFor(() -> splash.adUrl != null);
        ShadowLooper.idleMainLooper(7, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = Shadow.<ShadowActivity>extract(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
