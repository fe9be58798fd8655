/*
 * Drives the signed-in user's album and wallpaper collection screens from start to finish. Each
 * test first sets up server state through ApiClient's blocking calls. It then opens a page from
 * UserCenterFragment, taps through it with click, which idles the main looper after every tap, and
 * polls with AppTestSupport.waitFor until rows appear or vanish. Results are checked twice: in the
 * RecyclerView rows found by albumRow or picture, and again on the server through mine or album.
 * Selection screens share one pattern: toolbar_more enters selection mode, the check views pick
 * items, and toolbar_more again asks for confirmation in a SimpleDialogFragment.
 */
package com.norvania.androidwallpaper.fragments.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvania.androidwallpaper.AppTestSupport;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.community.CommunityManager;
import com.norvania.androidwallpaper.fragments.AlbumDetailFragment;
import com.norvania.androidwallpaper.fragments.dialogs.AlbumEditerDialog;
import com.norvania.androidwallpaper.fragments.dialogs.SimpleDialogFragment;
import com.norvania.androidwallpaper.fragments.user.album.AlbumAdditionFragment;
import com.norvania.androidwallpaper.fragments.user.album.AlbumCoverFragment;
import com.norvania.androidwallpaper.fragments.user.album.AlbumCreaterFragment;
import com.norvania.androidwallpaper.fragments.user.album.AlbumDeleterFragment;
import com.norvania.androidwallpaper.fragments.user.album.ExistAlbumAdditionFragment;
import com.norvania.androidwallpaper.fragments.user.album.AlbumPagerContainerFragment;
import com.norvania.androidwallpaper.fragments.user.album.LikesAlbumFragment;
import com.norvania.androidwallpaper.fragments.user.wallpaper.DownloadWallpagerFragment;
import com.norvania.androidwallpaper.fragments.user.wallpaper.LikeWallpagerFragment;
import com.norvania.androidwallpaper.fragments.user.wallpaper.WallpagerPagerContainerFragment;
import com.norvania.androidwallpaper.managers.ImageCache;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.network.ApiClient;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class UserCollectionTest extends UserCentreTestBase {
    /**
     * The signed-in user's id, set before each test by logIn and passed as both user arguments of
     * the album API calls.
     */
    String me;

    @Before
    public void logIn() throws Exception {
        // Login must come first, because getCurrentUserId is read right after it and me must hold
        // the account that the screens show.
        AppTestSupport.login(main);
        me = CommunityManager.getInstance().getCurrentUserId();
    }

    void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        // Idling runs the work the click posted, such as fragment transactions, so the next find
        // sees the new screen.
        ShadowLooper.idleMainLooper();
    }

    /** The row of the album with the title, or null. */
    static View albumRow(RecyclerView list, String title) {
        // Goes through every adapter position, with AppTestSupport.row giving the view for each.
        // The first exact tv_name match wins, and the null result lets waitFor test for both
        // arrival and removal.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppTestSupport.row(list, i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().equals(title)) return row;
        }
        return null;
    }

    List<Album> mine(int type) throws Exception {
        // A blocking call that returns the body of the user's album list. The tests read type 0 as
        // liked albums and type 1 as created ones.
        return ApiClient.getApi().getMyAlbums(me, me, type, 0, 20).execute().body();
    }

    @Test
    public void likedAlbumIsRemoved() throws Exception {
        // Liking album 3 on the server before the screen opens puts it into the liked list's first
        // load.
        ApiClient.getApi().likeAlbum(me, "3", 1).execute();
        click(AppTestSupport.find(main, UserCenterFragment.class), R.id.my_album);
        AlbumPagerContainerFragment container = AppTestSupport.find(main, AlbumPagerContainerFragment.class);
        final RecyclerView liked = AppTestSupport.list(AppTestSupport.find(main, LikesAlbumFragment.class));
        AppTestSupport.waitFor(() -> albumRow(liked, "城市之光") != null);
        AppTestSupport.awaitAnswers(); // the page loads twice, and each answer clears a selection
        // The first toolbar_more enters selection mode, the check picks the row, and the second
        // toolbar_more asks for confirmation.
        click(container, R.id.toolbar_more);
        albumRow(liked, "城市之光").findViewById(R.id.check).performClick();
        click(container, R.id.toolbar_more);
        // Pressing the dialog's R.id.cancel view is what carries out the removal in these tests.
        click(AppTestSupport.find(main, SimpleDialogFragment.class), R.id.cancel);
        AppTestSupport.waitFor(() -> albumRow(liked, "城市之光") == null);
        // The server must agree with the screen: album 3 is gone from the type 0 albums.
        assertTrue(mine(0).stream().noneMatch(a -> a.id.equals("3")));
    }

    @Test
    public void albumIsCreatedFromLikedWallpapers() throws Exception {
        // Two liked wallpapers give the addition list the two rows that the test selects below.
        ApiClient.getApi().postLike(me, "1", 1).execute();
        ApiClient.getApi().postLike(me, "2", 1).execute();
        click(AppTestSupport.find(main, UserCenterFragment.class), R.id.my_album);
        ((ViewPager) AppTestSupport.find(main, AlbumPagerContainerFragment.class).getView().findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        final AlbumCreaterFragment creater = AppTestSupport.find(main, AlbumCreaterFragment.class);
        // The flow runs from creater to cover for the title, then to addition for the pictures.
        // The addition's toolbar_more hands the picks back, and the cover's toolbar_more submits
        // the album.
        click(creater, R.id.album_creater);
        AlbumCoverFragment cover = AppTestSupport.find(main, AlbumCoverFragment.class);
        ((EditText) cover.getView().findViewById(R.id.album_title)).setText("我的新专辑");
        click(cover, R.id.album_creater_layout);
        AlbumAdditionFragment addition = AppTestSupport.find(main, AlbumAdditionFragment.class);
        final RecyclerView liked = AppTestSupport.list(addition);
        // Waits for at least two rows so that both positions exist before they are checked.
        AppTestSupport.waitFor(() -> liked.getAdapter().getItemCount() >= 2);
        AppTestSupport.row(liked, 0).findViewById(R.id.check).performClick();
        AppTestSupport.row(liked, 1).findViewById(R.id.check).performClick();
        click(addition, R.id.toolbar_more);
        click(cover, R.id.toolbar_more);
        AppTestSupport.waitFor(() -> albumRow(AppTestSupport.list(creater), "我的新专辑") != null);
        // get throws when no album has the title, which fails the test; the expected count of 2
        // matches the two picks.
        Album made = mine(1).stream().filter(a -> a.title.equals("我的新专辑")).findFirst().get();
        assertEquals(2, made.count);
    }

    @Test
    public void albumIsEditedThenDeleted() throws Exception {
        // The album starts with pictures 1, 2 and 3, so its count is 3. Wallpaper 4 is liked so
        // that the add list has something to offer.
        final String id = ApiClient.getApi().createAlbum(me, "旧专辑", "1,2,3").execute().body().id;
        ApiClient.getApi().postLike(me, "4", 1).execute();
        click(AppTestSupport.find(main, UserCenterFragment.class), R.id.my_album);
        ((ViewPager) AppTestSupport.find(main, AlbumPagerContainerFragment.class).getView().findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        final RecyclerView created = AppTestSupport.list(AppTestSupport.find(main, AlbumCreaterFragment.class));
        AppTestSupport.waitFor(() -> albumRow(created, "旧专辑") != null);
        // tap works by position, so the row found by title is first turned into its adapter
        // position.
        AppTestSupport.tap(created, created.getChildAdapterPosition(albumRow(created, "旧专辑")));
        final AlbumDetailFragment detail = AppTestSupport.find(main, AlbumDetailFragment.class);
        // tv_edit turning visible is the sign this test waits for before any edit starts.
        AppTestSupport.waitFor(() -> detail.getView().findViewById(R.id.tv_edit).getVisibility() == View.VISIBLE);

        final RecyclerView pictures = AppTestSupport.list(detail);
        // shown is taken before the removal so that the grid can be checked afterwards as one row
        // shorter.
        final int shown = pictures.getAdapter().getItemCount();
        edit(detail, R.id.del_image);
        AlbumDeleterFragment deleter = AppTestSupport.find(main, AlbumDeleterFragment.class);
        // Only the first picture is picked, which takes the album's count from 3 to 2.
        AppTestSupport.row(AppTestSupport.list(deleter), 0).findViewById(R.id.check).performClick();
        click(deleter, R.id.toolbar_more);
        click(AppTestSupport.find(main, SimpleDialogFragment.class), R.id.cancel);
        // the album page shows the album without the picture before it is edited again
        AppTestSupport.waitFor(() -> album(id).count == 2 && pictures.getAdapter().getItemCount() == shown - 1);

        edit(detail, R.id.add_image);
        final RecyclerView addable = AppTestSupport.list(AppTestSupport.find(main, ExistAlbumAdditionFragment.class));
        AppTestSupport.waitFor(() -> addable.getAdapter().getItemCount() > 0);
        // Adding one picture back must bring the server's count to 3 again.
        AppTestSupport.row(addable, 0).findViewById(R.id.check).performClick();
        click(AppTestSupport.find(main, ExistAlbumAdditionFragment.class), R.id.toolbar_more);
        AppTestSupport.waitFor(() -> album(id).count == 3);

        edit(detail, R.id.update_album);
        AlbumCoverFragment cover = AppTestSupport.find(main, AlbumCoverFragment.class);
        ((EditText) cover.getView().findViewById(R.id.album_title)).setText("新名字");
        click(cover, R.id.toolbar_more);
        AppTestSupport.waitFor(() -> album(id).title.equals("新名字"));

        edit(detail, R.id.del_album);
        click(AppTestSupport.find(main, SimpleDialogFragment.class), R.id.cancel);
        // Both the server and the created list must lose the album; album returns null once the id
        // is absent.
        AppTestSupport.waitFor(() -> album(id) == null && albumRow(created, "新名字") == null);
    }

    /** Opens the album page's editor dialog and picks the option. */
    void edit(AlbumDetailFragment detail, int option) {
        click(detail, R.id.tv_edit);
        click(AppTestSupport.find(main, AlbumEditerDialog.class), option);
    }

    Album album(String id) throws Exception {
        // Searches only the created albums (type 1) and gives null when the id is absent, which
        // the deletion wait relies on.
        return mine(1).stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    /** The grid cell of the wallpaper, or null. */
    static View picture(RecyclerView grid, String pid) {
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            View cell = AppTestSupport.row(grid, i);
            // The Image comes from the R.id.tag_bean tag on the icon. pid is the receiver of
            // equals, so a cell whose Image has a null pid simply does not match.
            if (pid.equals(((Image) cell.findViewById(R.id.icon).getTag(R.id.tag_bean)).pid)) return cell;
        }
        return null;
    }

    /** Selects the wallpaper in the container's delete mode and confirms the removal. */
    void remove(WallpagerPagerContainerFragment container, RecyclerView grid, String pid) {
        click(container, R.id.toolbar_more);
        picture(grid, pid).findViewById(R.id.check).performClick();
        click(container, R.id.toolbar_more);
        click(AppTestSupport.find(main, SimpleDialogFragment.class), R.id.cancel);
    }

    @Test
    public void myWallpapersUnlikeAndDeleteDownload() throws Exception {
        ApiClient.getApi().postLike(me, "9", 1).execute();
        // A one-byte file under the files directory, registered in ImageCache with pid 9, is the
        // download that the second page lists.
        File file = new File(main.getFilesDir(), "9.jpg");
        Files.write(file.toPath(), new byte[] {1});
        Image download = new Image();
        download.pid = "9";
        download.filePath = file.getPath();
        ImageCache.getInstance().addImage(download);
        click(AppTestSupport.find(main, UserCenterFragment.class), R.id.my_wallpager);
        WallpagerPagerContainerFragment container = AppTestSupport.find(main, WallpagerPagerContainerFragment.class);

        LikeWallpagerFragment likes = AppTestSupport.find(main, LikeWallpagerFragment.class);
        final RecyclerView liked = AppTestSupport.list(likes);
        AppTestSupport.waitFor(() -> picture(liked, "9") != null);
        // Page 0 lists liked wallpapers, and unliking 9 must clear it from the grid and from the
        // server's like list.
        remove(container, liked, "9");
        AppTestSupport.waitFor(() -> picture(liked, "9") == null);
        assertTrue(ApiClient.getApi().getLikeList(me, 0, 20).execute().body().stream().noneMatch(i -> i.pid.equals("9")));

        ((ViewPager) container.getView().findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // After the switch to page 1, the downloads grid is searched for the same pid 9.
        DownloadWallpagerFragment downloads = AppTestSupport.find(main, DownloadWallpagerFragment.class);
        final RecyclerView saved = AppTestSupport.list(downloads);
        remove(container, saved, "9");
        AppTestSupport.waitFor(() -> picture(saved, "9") == null);
        // Deleting a download must drop it from ImageCache and also delete its file.
        assertTrue(!ImageCache.getInstance().hasImage("9") && !file.exists());
    }
}
