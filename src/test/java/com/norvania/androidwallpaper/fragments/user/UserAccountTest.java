/*
 * Checks the logged-in user centre, using the centre fragment and main activity inherited from
 * UserCentreTestBase. One test logs in through each of three platform buttons, checks the shown
 * name and icon, and logs out from the personal detail page. The other rejects a blank nickname,
 * then saves a name and gender, then sets the avatar twice: first from an online wallpaper the
 * user liked, then from a photo found through the media store. uploaded polls while the clock
 * advances so a delayed upload can run, and MediaStoreStandIn answers media store queries with the
 * file the test wrote.
 */
package com.norvania.androidwallpaper.fragments.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.fragments.user.account.LoginFragment;
import com.norvania.androidwallpaper.fragments.user.account.PersonalDetailFragment;
import com.norvania.androidwallpaper.fragments.user.photo.LocalPhotoFolderFragment;
import com.norvania.androidwallpaper.fragments.user.photo.LocalPhotosFragment;
import com.norvania.androidwallpaper.fragments.user.photo.OnlineWallpaegrFragment;
import com.norvania.androidwallpaper.fragments.user.photo.PhotoPagerContainerFragment;
import com.norvania.androidwallpaper.network.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

public class UserAccountTest extends UserCentreTestBase {
    /**
     * Looks the id up only within the user centre fragment's view, not the whole activity.
     */
    View centreView(int id) {
        return centre.getView().findViewById(id);
    }

    @Test
    public void eachPlatformLogsInShowingTheUserThenLogsOut() throws Exception {
        // buttons and names are parallel arrays: after pressing buttons[i], the centre must show
        // names[i], so sina, wechat and qq pair with their own user.
        int[] buttons = {R.id.login_sina, R.id.login_wechat, R.id.login_qq};
        String[] names = {"sina_user", "weixin_user", "qq_user"};
        for (int i = 0; i < buttons.length; i++) {
            // Each round starts logged out, where user_about opens the login page, and it logs out
            // again at its end so the next platform starts from the same state.
            centreView(R.id.user_about).performClick();
            ShadowLooper.idleMainLooper();
            // the login page slides in
            assertEquals(1, Shadow.<ShadowView>extract(AppTestSupport.find(main, LoginFragment.class).getView()).getAnimations().size());
            main.findViewById(buttons[i]).performClick();
            AppTestSupport.waitFor(() -> centreView(R.id.user).getVisibility() == View.VISIBLE);
            assertEquals(names[i], ((TextView) centreView(R.id.user_brief)).getText().toString());
            assertNotNull(((ImageView) centreView(R.id.user_icon)).getDrawable());

            centreView(R.id.user_about).performClick();
            ShadowLooper.idleMainLooper();
            AppTestSupport.find(main, PersonalDetailFragment.class).getView().findViewById(R.id.logout).performClick();
            ShadowLooper.idleMainLooper();
            // The logout dialog is closed through its cancel view; the waits below expect the
            // logged-out state after it.
            AppTestSupport.find(main, SimpleDialogFragment.class).getView().findViewById(R.id.cancel).performClick();
            AppTestSupport.waitFor(() -> centreView(R.id.user_unlogin).getVisibility() == View.VISIBLE);
            assertFalse(CommunityManager.getInstance().isLoggedIn(main));
        }
    }

    @Test
    public void profileRejectsEmptyNameThenSavesNameGenderAndAvatar() throws Exception {
        AppTestSupport.login(main);
        centreView(R.id.user_about).performClick();
        ShadowLooper.idleMainLooper();
        final PersonalDetailFragment detail = AppTestSupport.find(main, PersonalDetailFragment.class);
        EditText name = (EditText) detail.getView().findViewById(R.id.nickname);
        // A name of only a space is rejected as empty, and the toast_text of the latest toast
        // carries the message.
        name.setText(" ");
        detail.getView().findViewById(R.id.toolbar_more).performClick();
        assertEquals("用户名不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());

        name.setText("小明");
        // The woman option is read back from the server below as gender 0.
        detail.getView().findViewById(R.id.sex_woman).performClick();
        detail.getView().findViewById(R.id.toolbar_more).performClick();
        AppTestSupport.waitFor(() -> ((TextView) centreView(R.id.user_brief)).getText().toString().equals("小明"));
        // Signing in again through the community API with the same sina uid returns the stored
        // user, so its fields show what the save sent.
        com.google.gson.JsonObject me = AppTestSupport.community("POST", "v2/user?source=sina&source_uid=sina_user").getAsJsonObject("data");
        assertEquals("小明", me.get("name").getAsString());
        assertEquals(0, me.get("gender").getAsInt());

        // A like on wallpaper 3 as this user gives the online picker exactly one item to choose.
        ApiClient.getApi().postLike(me.get("id").getAsString(), "3", 1).execute();
        detail.getView().findViewById(R.id.user_header).performClick();
        ShadowLooper.idleMainLooper();
        final OnlineWallpaegrFragment online = AppTestSupport.find(main, OnlineWallpaegrFragment.class);
        final RecyclerView grid = AppTestSupport.list(online);
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 1);
        AppTestSupport.row(grid, 0).findViewById(R.id.icon).performClick();
        uploaded("");
        // The first uploaded icon is kept so that the second upload's wait can tell a new URL
        // apart from it.
        String onlineIcon = CommunityManager.getInstance().getCurrentUser().iconUrl;

        // a photo in the device's media store: the folder list, the folder's photos, the pick
        File photo = new File(main.getFilesDir(), "Camera/me.png");
        // Writes a four-byte file under Camera in the app's files dir; only its path is handed out
        // by the provider.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        MediaStoreStandIn.photo = photo;
        // Registers MediaStoreStandIn under the media store authority so the photo pages' queries
        // reach it; photo must be set first because query reads it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        detail.getView().findViewById(R.id.user_header).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewPager) AppTestSupport.find(main, PhotoPagerContainerFragment.class).getView().findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1 of the photo pager holds the local folder list, which must show exactly one
        // folder.
        final ListView folders = (ListView) AppTestSupport.find(main, LocalPhotoFolderFragment.class).getView().findViewById(R.id.list_view);
        AppTestSupport.waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 1);
        // Opening the only folder lists its photos, and row 0 is the one file the provider
        // returned.
        folders.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        AppTestSupport.row(AppTestSupport.find(main, LocalPhotosFragment.class).recyclerView, 0).findViewById(R.id.icon).performClick();
        uploaded(onlineIcon);
        // The icon URL the client now holds must equal the one the server stored.
        assertEquals(CommunityManager.getInstance().getCurrentUser().iconUrl, AppTestSupport.community("POST", "v2/user?source=sina&source_uid=sina_user").getAsJsonObject("data").get("icon_url").getAsString());
    }

    /** Waits, with the clock running for the page's delayed upload, for an icon other than the last. */
    void uploaded(final String last) throws Exception {
        // Each poll advances the main looper's clock by one second, so work posted with a delay
        // gets to run; the wait ends once the icon URL differs from last.
        AppTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !CommunityManager.getInstance().getCurrentUser().iconUrl.equals(last);
        });
    }

    /** The device's media store: one image row, the file the test wrote. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static so that the test can set the file before Robolectric creates the provider; query
         * reads it on every call.
         */
        static File photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Uri, projection, selection and order are all ignored: every query gets a new cursor
            // with one DATA column and one row holding the photo's path.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {photo.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded; it keeps no state of its own to set
            // up.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used here; the other operations store nothing and report no rows
            // changed.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
