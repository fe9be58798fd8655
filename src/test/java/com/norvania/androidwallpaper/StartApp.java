/*
 * Runs the whole app start once under Robolectric and prints the visible view tree of the home
 * screen to standard output. The splash's enter button is awaited and clicked, and the intent the
 * splash records as started is replayed into a fresh MainActivity_. The home list's adapter is
 * then awaited until it holds items, and the tree is printed; the final assertion only checks that
 * rows were laid out.
 */
package com.norvania.androidwallpaper;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.activities.MainActivity_;
import com.norvania.androidwallpaper.activities.SplashActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric, its host here (`mvn test -Dtest=StartApp`): starts the
 * replacement servers, launches SplashActivity_ as a phone would, passes the first-run guide, follows
 * it to MainActivity_ and prints the screen once the home feed has loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Started before either activity is built, so requests made during setup() find the
        // servers up.
        AppTestSupport.startServers();
        final SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        AppTestSupport.waitFor(() -> splash.findViewById(R.id.button_enter) != null);
        splash.findViewById(R.id.button_enter).performClick();
        // Robolectric does not run posted work by itself, so idling the main looper for one
        // simulated second lets work posted by the click run before the started intent is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = Shadow.<ShadowActivity>extract(splash).getNextStartedActivity();
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, next).setup().get();
        final RecyclerView cards = (RecyclerView) main.findViewById(R.id.recycler_view);
        AppTestSupport.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        print(main.getWindow().getDecorView(), "");
        assertTrue(cards.getChildCount() > 0);
    }

    /**
     * Prints one line per visible view, indented two spaces per depth: the class name, then #entry
     * name when the view has a positive id, then a TextView's text in quotes. A view that is not
     * VISIBLE is skipped along with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids of zero or below, such as View.NO_ID, have no resource entry, so they print no
        // #name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
