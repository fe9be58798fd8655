/*
 * Shared setup for the user-centre tests: before each test it builds and resumes MainActivity_,
 * taps the login entry, idles the looper so the centre is added, and keeps the controller,
 * activity and UserCenterFragment for subclasses. tearDown runs the base teardown, then pauses,
 * stops and destroys the activity through the kept controller.
 */
package com.norvania.androidwallpaper.fragments.user;

import com.norvania.androidwallpaper.AppTestBase;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.MainActivity_;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Opens the user centre from MainActivity_'s user icon against fresh replacement servers. */
public abstract class UserCentreTestBase extends AppTestBase {
    /**
     * Kept so tearDown can carry the same activity through pause, stop and destroy.
     */
    ActivityController<MainActivity_> controller;
    MainActivity_ main;
    UserCenterFragment centre;

    @Before
    public void openUserCentre() {
        controller = Robolectric.buildActivity(MainActivity_.class).setup();
        main = controller.get();
        main.findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();
        centre = AppTestSupport.find(main, UserCenterFragment.class);
    }

    /** Ends the screens once they have their answers, so their pages leave the event bus. */
    @Override
    public void tearDown() throws Exception {
        super.tearDown();
        controller.pause().stop().destroy();
    }
}
