/*
 * Covers work the app does outside its screens: the auto-switch alarm and the wallpaper it sets,
 * the desktop shortcut, the warning on a move to mobile data, and push notifications with their
 * receipts. Robolectric shadows play the system. ShadowConnectivityManager sets the network before
 * each step, while ShadowAlarmManager, ShadowNotificationManager and ShadowWallpaperManager record
 * what was scheduled, shown and set. setUp starts each test on Wi-Fi, the only network on which
 * the tests expect the alarm to switch wallpaper.
 */
package com.norvania.androidwallpaper.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.androidwallpaper.AppTestBase;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.activities.DetailListActivity_;
import com.norvania.androidwallpaper.activities.MainActivity_;
import com.norvania.androidwallpaper.activities.SplashActivity_;
import com.norvania.androidwallpaper.constants.AppConstants;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.views.widgets.pulltorefresh.PullToRefreshViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.WallpaperServer;

public class SystemJobsTest extends AppTestBase {
    /**
     * The Robolectric application context, used for system services, broadcasts and preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        network(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Replaces the active network with a connected one of the given type; each call overwrites the
     * previous state.
     */
    private void network(int type) {
        Shadow.<ShadowConnectivityManager>extract(app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void waitForWallpaper() throws Exception {
        final ShadowWallpaperManager wallpapers = Shadow.extract(WallpaperManager.getInstance(app));
        // Polls until the wallpaper shadow holds a bitmap for the system wallpaper.
        AppTestSupport.waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    /**
     * Opens main, the user centre, then the auto-switch page, draining the looper after each click
     * so the next click finds its view.
     */
    private static MainActivity_ openAutoSwitch() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.login).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.my_change_wallpager).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void autoSwitchSchedulesAlarmWhoseBroadcastSetsWallpaperAndOffCancels() throws Exception {
        MainActivity_ main = openAutoSwitch();
        View window = main.getWindow().getDecorView();
        // A ListView creates its rows only during layout, so without this getChildAt(0) would have
        // no row to return.
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        View frequency = ((ListView) main.findViewById(R.id.list_view)).getChildAt(0);
        String offered = "";
        // Collects the visible labels of the first row in order, each followed by a space, which
        // is why the expected string ends in a space.
        for (int id : new int[]{R.id.tv_group, R.id.tv_one_hours, R.id.tv_two_hours, R.id.tv_three_hours}) {
            TextView option = (TextView) frequency.findViewById(id);
            if (option.getVisibility() == View.VISIBLE) offered += option.getText() + " ";
        }
        assertEquals("更换频率 5分钟 15分钟 30分钟 ", offered);
        // tv_two_hours is the third shown option, 15 minutes, saved as 900000 ms: 15 × 60 × 1000.
        frequency.findViewById(R.id.tv_two_hours).performClick();
        main.findViewById(R.id.switch_button).performClick();
        assertTrue(AppPrefs.getSwitchStatus(main));
        assertEquals(900000L, AppPrefs.getReplacementTime(main));

        ShadowAlarmManager alarms = Shadow.extract(main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The repeating alarm's interval must equal the chosen 900000 ms.
        assertEquals(900000L, alarm.interval);
        // an alarm on mobile data switches nothing and blocks no later alarm
        network(ConnectivityManager.TYPE_MOBILE);
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        network(ConnectivityManager.TYPE_WIFI);
        // The same PendingIntent is sent again on Wi-Fi; this send must set the wallpaper even
        // after the skipped one.
        alarm.operation.send();
        waitForWallpaper();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // PIXEL is the display size written as width, an asterisk, then height, taken from the
        // display metrics.
        assertEquals(screen.widthPixels + "*" + screen.heightPixels, AppConstants.PIXEL);

        main.findViewById(R.id.switch_button).performClick();
        // Turning the switch off must leave no alarm scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
        // on mobile data the switch asks first; back counts as ignoring
        network(ConnectivityManager.TYPE_MOBILE);
        main.findViewById(R.id.switch_button).performClick();
        ShadowDialog.getLatestDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        // After back on the dialog the switch stays off and no alarm is scheduled.
        assertFalse(AppPrefs.getSwitchStatus(main));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void desktopShortcutStartsWallpaperSwitchWhichSetsWallpaper() throws Exception {
        openAutoSwitch().findViewById(R.id.shortcut).performClick();
        List<Intent> sent = Shadow.<ShadowApplication>extract(app).getBroadcastIntents();
        Intent shortcut = sent.get(sent.size() - 1);
        // The shortcut is installed by broadcast: the last intent sent is the install request, and
        // its EXTRA_SHORTCUT_INTENT is the launch intent.
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // unlike the alarm, the shortcut switches on mobile data too
        network(ConnectivityManager.TYPE_MOBILE);

        WallpaperSwitch activity = Robolectric.buildActivity(WallpaperSwitch.class, launch).setup().get();
        // WallpaperSwitch is already finishing after setup, yet the wallpaper still arrives.
        assertTrue(activity.isFinishing());
        waitForWallpaper();
    }

    @Test
    public void mobileNetworkChangeWarnsOnlyWhileTipsAreOn() {
        network(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The connectivity broadcast on mobile data shows exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());

        AppPrefs.setNetworkingTips(app, false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // With tips off, the same broadcast adds no toast and the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Delivers a pass-through push (action 10001) as the platform would, taps its notification, returns the started activity. */
    private Intent pushAndTap(int action, int id, int pcid) throws Exception {
        // Sent with broadcast action 10001 and the JSON as UTF-8 bytes; the notification is then
        // looked up by the payload's id.
        String json = "{\"id\":" + id + ",\"pcid\":" + pcid + ",\"action\":" + action
                + ",\"title\":\"New album\",\"content\":\"Autumn\",\"remind\":3,\"clear\":0}";
        app.sendBroadcast(new Intent("com.norvania.androidwallpaper.action.PUSH_MESSAGE")
                .putExtra("action", 10001).putExtra("payload", json.getBytes("UTF-8")));
        ShadowLooper.idleMainLooper();
        Notification shown = Shadow.<ShadowNotificationManager>extract(app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        assertEquals("New album", shown.extras.getString(Notification.EXTRA_TITLE));
        shown.contentIntent.send();
        // Both receipts for this pcid, methods 1 and 2, must reach the server before the started
        // activity is read.
        AppTestSupport.waitFor(() -> receipt(pcid, 1) && receipt(pcid, 2));
        return Shadow.<ShadowApplication>extract(app).getNextStartedActivity();
    }

    /**
     * Scans every receipt the server recorded; a match needs equal pcid and method, with the int
     * arguments boxed for equals.
     */
    private static boolean receipt(int pcid, int method) {
        for (Map<String, Object> r : WallpaperServer.receipts()) {
            if (r.get("pcid").equals(pcid) && r.get("method").equals(method)) return true;
        }
        return false;
    }

    @Test
    public void pushNotificationTapOpensSplashOrMainWithAlbumAndSendsReceipts() throws Exception {
        // the app was left with Home: its task stays, its process runs only the receiver
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The task's top activity is MainActivity_ and the process runs at service importance;
        // both lists go to the shadow so that the tap reads this state.
        task.topActivity = new ComponentName(app, MainActivity_.class);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        ShadowActivityManager activityManager = Shadow.extract(app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setTasks(Collections.singletonList(task));
        activityManager.setProcesses(Collections.singletonList(process));
        // With that state, action 1001 starts SplashActivity_.
        assertEquals(SplashActivity_.class.getName(), pushAndTap(1001, 71, 71).getComponent().getClassName());
        Intent album = pushAndTap(1002, 3, 72);
        // Action 1002 with id 3 opens MainActivity_, and the action travels on as an int extra.
        assertEquals(MainActivity_.class.getName(), album.getComponent().getClassName());
        assertEquals(1002, album.getIntExtra("action", -1));
        // the main screen opens the pictures of album 3
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, album).setup().get();
        // The main screen starts DetailListActivity_ for the album; it is built here from the
        // intent main started.
        DetailListActivity_ detail = Robolectric.buildActivity(DetailListActivity_.class, Shadow.<ShadowActivity>extract(main).getNextStartedActivity()).setup().get();
        ViewPager pager = ((PullToRefreshViewPager) detail.findViewById(R.id.content_pager)).getRefreshableView();
        AppTestSupport.waitFor(() -> pager.getAdapter().getCount() > 0);
        List<Integer> pids = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // instantiateItem creates each page fragment so its pid argument can be read; album 3
            // must give pids 9 to 12 in order.
            pids.add(((Fragment) pager.getAdapter().instantiateItem(pager, i)).getArguments().getInt("pid"));
        }
        assertEquals("[9, 10, 11, 12]", pids.toString());
    }
}
