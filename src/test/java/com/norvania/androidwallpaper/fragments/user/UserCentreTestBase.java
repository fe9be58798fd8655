package com.norvania.androidwallpaper.fragments.user;

import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.MainActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Opens the user centre from MainActivity_'s user icon against fresh replacement servers. */
@RunWith(RobolectricTestRunner.class)
public abstract class UserCentreTestBase {
    ActivityController<MainActivity_> controller;
    MainActivity_ main;
    UserCenterFragment centre;

    @Before
    public void openUserCentre() {
        AppTestSupport.startServers();
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        main = controller.get();
        main.findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();
        centre = AppTestSupport.find(main, UserCenterFragment.class);
    }

    /** Ends the screens once they have their answers, so their pages leave the event bus. */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.awaitAnswers();
        controller.pause().stop().destroy();
    }
}
