/*
 * Test machinery shared by the Robolectric tests. startServers restarts the local server on one
 * port, publishes its base URLs as system properties and clears singletons that outlive a test.
 * Pending work is counted in two places, the OkHttp dispatcher behind the Retrofit API and a
 * counting pool put into HttpRequestExecutor; awaitAnswers idles the main looper until both are
 * empty. waitFor is the polling loop everything else builds on, and the remaining helpers drive
 * screens and lists.
 */
package com.norvania.androidwallpaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.network.ApiClient;
import com.squareup.okhttp.Dispatcher;
import com.umeng.comm.core.nets.executors.HttpRequestExecutor;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.shadows.ShadowLooper;

import retrofit.Retrofit;

import stubserver.WallpaperServer;

/** Points the app at the replacement servers and runs the main looper until a condition holds. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Holds 0 before the first start; afterwards it holds the port parsed from the last server's
     * URL, which the next start is asked to reuse.
     */
    private static int port;

    /** Each test gets servers fresh from their data, on the port that the app's clients keep. */
    public static void startServers() {
        // Stopping first gives each test a server started fresh from its data; stop is called
        // before the very first start as well.
        WallpaperServer.stop();
        String base = WallpaperServer.start(port);
        port = Integer.parseInt(base.replaceAll(".*:(\\d+)/.*", "$1"));
        System.setProperty("wallpaper.api.url", base);
        String host = base.substring(0, base.indexOf("/index.php/"));
        System.setProperty("community.api.url", host + "/community/");
        System.setProperty("theme.shop.url", host + "/themeshop/");
        System.setProperty("theme.launcher.url", host + "/themeshop/launcher/com.nd.android.pandahome2.apk");
        freshProcess();
        // a phone's screen is touched: lists keep no selection that scrolls them when their data comes
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * Robolectric keeps static fields from test to test: as in a new app process, the community
     * singletons forget the last test's activity, context and user, so MainActivity sets them up
     * anew.
     */
    private static void freshProcess() {
        // The CommunityManager instance is kept and only its two fields are cleared, while
        // CommunityFacade's static instance is set to null (owner null, as the field is static).
        // HttpRequestExecutor's executor becomes the counting pool, so posted() sees community
        // requests.
        try {
            set(CommunityManager.class, CommunityManager.getInstance(), "communityService", null);
            set(CommunityManager.class, CommunityManager.getInstance(), "currentUser", null);
            set(com.umeng.comm.core.feed.CommunityFacade.class, null, "instance", null);
            set(HttpRequestExecutor.class, null, "executor", COMMUNITY_POOL);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field stops the test at setup instead of letting it run on
            // the last test's state.
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, Object owner, String field, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** Community requests whose answers are not yet posted to the main looper. */
    private static final AtomicInteger communityRequests = new AtomicInteger();

    /** HttpRequestExecutor's pool, counting the requests that it runs. */
    private static final ExecutorService COMMUNITY_POOL = new ThreadPoolExecutor(4, 4, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()) {
        // Four threads and an unbounded queue: a request beyond four waits in the queue while
        // already counted.
        @Override
        public void execute(Runnable request) {
            // A request is counted before it is handed on, so none is queued uncounted and
            // posted() cannot see zero too soon.
            communityRequests.incrementAndGet();
            super.execute(request);
        }

        @Override
        protected void afterExecute(Runnable request, Throwable failure) {
            // afterExecute runs after the task on its worker thread, also when the task threw, so
            // a failed request is uncounted too.
            communityRequests.decrementAndGet();
        }
    };

    /** Whether the wallpaper API's and the community's clients have posted every answer that was asked for. */
    static boolean posted() throws ReflectiveOperationException {
        // Reaches the Retrofit instance behind the API proxy through the handler's field this$0,
        // then takes the dispatcher from its OkHttp client.
        InvocationHandler api = Proxy.getInvocationHandler(ApiClient.getApi());
        Field retrofit = api.getClass().getDeclaredField("this$0");
        retrofit.setAccessible(true);
        Dispatcher calls = ((Retrofit) retrofit.get(api)).client().getDispatcher();
        return calls.getRunningCallCount() + calls.getQueuedCallCount() + communityRequests.get() == 0;
    }

    /**
     * Waits until the screens have handled every answer to the app's requests, including those
     * of requests that handling an answer starts; a test ends with it, so that no answer lands in
     * the next test.
     */
    public static void awaitAnswers() throws Exception {
        waitFor(() -> {
            // Check, idle, check again: idling handles the answers posted so far, and handling one
            // can start a new request, which fails the second check and sends the wait round
            // again.
            if (!posted()) return false;
            ShadowLooper.idleMainLooper();
            return posted();
        });
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock limit of 10 s; the looper is idled before every check so that posted
        // answers reach the screens, and the 20 ms sleep lets worker threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Logs in as a user does when an action needs an account: CommunityManager.ensureLogin opens
     * the app's LoginFragment in the activity, and its Sina button signs in through the social
     * stand-in and the community server (user "sina_user"), then waits for the sign-in's answers.
     */
    public static void login(final FragmentActivity activity) throws Exception {
        CommunityManager.getInstance().ensureLogin(activity, null);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.login_sina).performClick();
        waitFor(() -> CommunityManager.getInstance().isLoggedIn(activity));
        // The requests the sign-in set off are drained so that they do not land in later steps.
        awaitAnswers();
    }

    /** The last added fragment of the type, searched through the activity's and child managers. */
    public static <T> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T> T find(FragmentManager manager, Class<T> type) {
        T found = null;
        if (manager.getFragments() == null) return null;
        for (Fragment f : manager.getFragments()) {
            if (f == null) continue;
            // Depth-first: a later match replaces an earlier one, and a child's match replaces its
            // parent's. So fragments A (with child C) and then B, all of the type, give B.
            if (type.isInstance(f)) found = type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) found = child;
        }
        return found;
    }

    /** Sends a request to the community server as a test's own input, e.g. another user's follow. */
    public static com.google.gson.JsonObject community(String method, String pathAndQuery) throws Exception {
        // Opened directly rather than through the app's clients, so it adds to neither count that
        // posted() reads.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("community.api.url") + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter makes next() return the whole body as one token; an empty body
            // makes next() throw NoSuchElementException.
            return com.google.gson.JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** The list of a page that holds a PullRecyclerView. */
    public static RecyclerView list(Fragment page) {
        return ((com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView) page.getView().findViewById(R.id.pull_recycler_view)).getRecyclerView();
    }

    /** Lays the list out on a 480x800 screen and gives the row at the adapter position. */
    public static View row(RecyclerView list, int position) {
        // Measuring and laying out at 480 by 800 makes the list bind the rows that fit; a position
        // outside them has no holder, so itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the list's row at the adapter position, the gesture that PullRecyclerView's item clicks take. */
    public static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // Worked: a row at left 0 and top 100, 480 wide and 120 high, is tapped at (240, 160).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 10 ms later at one point form a tap, not a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
