/*
 * Exercises the social pages of the user centre against the community server: messages, fans,
 * likes, following and another user's home page. Other users are created, made to follow, like or
 * post through direct community API calls, and the app's lists are then polled until the server's
 * answer shows. userRow finds a list row by its shown user name, and press clicks a user centre
 * view and drains the main looper so the page it opens is in place before AppTestSupport.find
 * looks it up.
 */
package com.norvania.androidwallpaper.fragments.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.constants.BundleKeys;
import com.norvania.androidwallpaper.fragments.dialogs.UpdateVersionDialog;
import com.norvania.androidwallpaper.fragments.others.ActiveDetailFragment;
import com.norvania.androidwallpaper.fragments.user.message.AttentionFragment;
import com.norvania.androidwallpaper.fragments.user.message.FansFragment;
import com.norvania.androidwallpaper.fragments.user.message.LikesFragment;
import com.norvania.androidwallpaper.fragments.user.message.MessageFragment;
import com.norvania.androidwallpaper.fragments.user.others.OthersAlbumFragment;
import com.norvania.androidwallpaper.fragments.user.others.OthersAttentionFragment;
import com.norvania.androidwallpaper.fragments.user.others.OthersFansFragment;
import com.norvania.androidwallpaper.fragments.user.others.OthersHomePagerContainerFragment;
import com.norvania.androidwallpaper.fragments.user.others.OthersWallpagerFragment;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.views.widgets.ProgressDialog;
import com.umeng.comm.core.beans.CommConfig;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class UserSocialTest extends UserCentreTestBase {
    /**
     * Draining the looper after the click lets the fragment change it queued finish before the
     * test looks for the new page.
     */
    void press(int id) {
        centre.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Another community user, signed in by the test: its data with the session token. */
    static JsonObject otherUser(String uid, String name) throws Exception {
        // Signs in as a qq user with the given uid, passing the name as URL-encoded JSON in
        // user_info; the returned data carries the id and token the tests use to act as that user.
        return AppTestSupport.community("POST", "v2/user?source=qq&source_uid=" + uid + "&user_info="
                + URLEncoder.encode("{\"name\":\"" + name + "\"}", "UTF-8")).getAsJsonObject("data");
    }

    /** The row of the user with the name, or null. */
    static View userRow(RecyclerView list, String name) {
        // Walks every adapter position and reads user_name from each row; the first exact match is
        // returned, and null keeps waitFor polling.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppTestSupport.row(list, i);
            if (((TextView) row.findViewById(R.id.user_name)).getText().toString().equals(name)) return row;
        }
        return null;
    }

    @Test
    public void messagesOpenWhatTheyName() throws Exception {
        AppTestSupport.login(main);
        press(R.id.my_message);
        final RecyclerView messages = AppTestSupport.list(AppTestSupport.find(main, MessageFragment.class));
        // The message list must hold six entries before positions 1 and 3 are tapped.
        AppTestSupport.waitFor(() -> messages.getAdapter().getItemCount() == 6);
        AppTestSupport.tap(messages, 1);
        assertNotNull(AppTestSupport.find(main, ActiveDetailFragment.class));
        // Back pops the activity detail so that position 3 is tapped on the message list again.
        main.onBackPressed();
        AppTestSupport.tap(messages, 3);
        // Position 3 opens the update dialog, whose message comes from the server's version data.
        assertEquals("首个版本", ((TextView) AppTestSupport.find(main, UpdateVersionDialog.class).getView().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void fanFollowedBackShowsUnderAttention() throws Exception {
        // The sina user is created with a name before login, so the follow, post and like below
        // all target the account the app then signs in as.
        JsonObject me = AppTestSupport.community("POST", "v2/user?source=sina&source_uid=sina_user&user_info=" + URLEncoder.encode("{\"name\":\"sina_user\"}", "UTF-8")).getAsJsonObject("data");
        // token starts with ?, so the calls that use it append their other parameters with &.
        String token = "?token=" + otherUser("fan1", "阿B").get("token").getAsString();
        AppTestSupport.community("POST", "v2/user/follow" + token + "&fuid=" + me.get("id").getAsString());
        // The user posts a feed with one image, so the fan has a post to like.
        String feed = AppTestSupport.community("POST", "v2/feed?token=" + me.get("token").getAsString() + "&content=hi&img_str=http://127.0.0.1/x.png").getAsJsonObject("data").get("id").getAsString();
        AppTestSupport.community("POST", "v2/feed/like" + token + "&feed_id=" + feed); // 阿B likes the user's post
        AppTestSupport.login(main);
        // Read right after login: the follow made before login must already be counted.
        assertEquals("1", ((TextView) centre.getView().findViewById(R.id.fans_count)).getText().toString());

        press(R.id.fans);
        final RecyclerView fans = AppTestSupport.list(AppTestSupport.find(main, FansFragment.class));
        AppTestSupport.waitFor(() -> userRow(fans, "阿B") != null);
        userRow(fans, "阿B").findViewById(R.id.attention).performClick();
        // Following the fan back turns that row's follow status to the attentioned string.
        AppTestSupport.waitFor(() -> ((TextView) userRow(fans, "阿B").findViewById(R.id.followstatus_title)).getText().toString().equals(main.getString(R.string.attentioned)));
        // the session has ended on the server: the likes page signs in again and loads
        CommConfig.getInstance().currentUser.token = "ended";
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(0);
        // Tab 0 of the message pager is the likes list; it must still load its one like with the
        // ended token.
        ShadowLooper.idleMainLooper();
        final RecyclerView likes = AppTestSupport.list(AppTestSupport.find(main, LikesFragment.class));
        AppTestSupport.waitFor(() -> likes.getAdapter().getItemCount() == 1);
        assertEquals("阿B", ((TextView) AppTestSupport.row(likes, 0).findViewById(R.id.user_name)).getText().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0);
        // The first tab label joins the like count and the likes title with a newline, so one like
        // reads as 1, a line break, then the title.
        assertEquals("1\n" + main.getString(R.string.likes), ((TextView) tabs.getChildAt(0)).getText().toString());

        // Back returns to the user centre so the attention button can be pressed.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        press(R.id.attention);
        final RecyclerView attention = AppTestSupport.list(AppTestSupport.find(main, AttentionFragment.class));
        AppTestSupport.waitFor(() -> userRow(attention, "阿B") != null);
        userRow(attention, "阿B").findViewById(R.id.user_about).performClick();
        ShadowLooper.idleMainLooper();
        // The home page starts from the user parceled into its arguments under USER_KEY.
        final OthersHomePagerContainerFragment home = AppTestSupport.find(main, OthersHomePagerContainerFragment.class);
        // the profile's answer replaces the user that the list handed on
        AppTestSupport.waitFor(() -> home.user != home.getArguments().getParcelable(BundleKeys.USER_KEY));
        assertEquals("阿B", home.user.name);
    }

    @Test
    public void otherUserShowsLikesAlbumsAndRelations() throws Exception {
        JsonObject other = otherUser("liker1", "阿C");
        String id = other.get("id").getAsString();
        // 阿C likes wallpaper 5 and owns an album of wallpapers 5 and 6, so its home page must show
        // one liked item and one album.
        ApiClient.getApi().postLike(id, "5", 1).execute();
        ApiClient.getApi().createAlbum(id, "阿C的专辑", "5,6").execute();
        AppTestSupport.login(main);
        // 阿C follows the logged-in user, which puts 阿C on the fans list.
        AppTestSupport.community("POST", "v2/user/follow?token=" + other.get("token").getAsString() + "&fuid=" + CommunityManager.getInstance().getCurrentUserId());
        press(R.id.fans);
        final RecyclerView fans = AppTestSupport.list(AppTestSupport.find(main, FansFragment.class));
        AppTestSupport.waitFor(() -> userRow(fans, "阿C") != null);
        // a fan the list has not seen: the profile page shows it
        AppTestSupport.community("POST", "v2/user/follow?token=" + otherUser("liker2", "阿D").get("token").getAsString() + "&fuid=" + id);
        // 阿D followed 阿C after the fans list loaded, yet the page must show one fan, so it takes
        // the count from the server and not from the list.
        userRow(fans, "阿C").findViewById(R.id.user_about).performClick();
        ShadowLooper.idleMainLooper();
        final OthersHomePagerContainerFragment home = AppTestSupport.find(main, OthersHomePagerContainerFragment.class);
        final RecyclerView liked = AppTestSupport.list(AppTestSupport.find(main, OthersWallpagerFragment.class));
        final RecyclerView albums = AppTestSupport.list(AppTestSupport.find(main, OthersAlbumFragment.class));
        AppTestSupport.waitFor(() -> liked.getAdapter().getItemCount() == 1 && albums.getAdapter().getItemCount() == 1
                && "粉丝1".equals(((TextView) home.getView().findViewById(R.id.fans)).getText().toString()));
        // The home view's parent is the screen; its last child must not be a ProgressDialog,
        // meaning loading is over.
        ViewGroup screen = (ViewGroup) home.getView().getParent();
        assertFalse(screen.getChildAt(screen.getChildCount() - 1) instanceof ProgressDialog);
        home.getView().findViewById(R.id.focus).performClick();
        // The focus view's tag becomes Boolean TRUE once the follow is done.
        AppTestSupport.waitFor(() -> Boolean.TRUE.equals(home.getView().findViewById(R.id.focus).getTag()));

        home.getView().findViewById(R.id.user_about).performClick();
        ShadowLooper.idleMainLooper();
        final RecyclerView following = AppTestSupport.list(AppTestSupport.find(main, OthersAttentionFragment.class));
        final RecyclerView hisFans = AppTestSupport.list(AppTestSupport.find(main, OthersFansFragment.class));
        // 阿C follows one user, the logged-in one, and has two fans: 阿D and, after the focus click,
        // the logged-in user.
        AppTestSupport.waitFor(() -> following.getAdapter().getItemCount() == 1 && hisFans.getAdapter().getItemCount() == 2);
    }
}
