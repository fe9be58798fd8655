/*
 * Ties AppTestSupport to each test's lifecycle, with startServers before the test and awaitAnswers
 * after it, so a test that leaves requests in flight still ends with them handled.
 */
package com.norvania.androidwallpaper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test against fresh replacement servers and ends it once the app's answers are handled, so that none lands in the next test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @Before
    public void startServers() {
        AppTestSupport.startServers();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.awaitAnswers();
    }
}
