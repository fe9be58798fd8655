/*
 * Central place for opening screens. Fragment screens are made with their builders, given
 * arguments under BundleKeys constants or string keys, and pushed onto the context with
 * pushFragment. The detail list instead starts DetailListActivity_ with a DetailList bean as an
 * Intent extra. The openDetailList overloads all end at the seven-argument version, filling in
 * defaults along the way.
 */
package com.norvania.androidwallpaper.util;

import android.content.Context;
import android.content.Intent;

import com.norvania.androidwallpaper.activities.DetailListActivity_;
import com.norvania.androidwallpaper.constants.BundleKeys;
import com.norvania.androidwallpaper.fragments.content.ContentPageFragment_;
import com.norvania.androidwallpaper.fragments.user.UserCenterFragment_;
import com.norvania.androidwallpaper.fragments.user.album.AlbumCoverFragment_;
import com.norvania.androidwallpaper.fragments.user.album.AlbumDeleterFragment_;
import com.norvania.androidwallpaper.fragments.user.album.ExistAlbumAdditionFragment_;
import com.norvania.androidwallpaper.fragments.user.others.OthersHomePagerContainerFragment_;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.DetailList;
import com.norvania.androidwallpaper.models.Image;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

/**
 * App导航
 */
public class Navigator {

    /**
     * Opens the album cover screen with no album argument, the same result as openAlbumCover with
     * a null album.
     */
    public static void openNewAlbumCover(Context context) {
        AlbumCoverFragment_.builder().create().pushFragment(context);
    }

    public static void openAlbumCover(Context context, Album album) {
        AlbumCoverFragment_.AlbumCoverFragmentBuilder builder = AlbumCoverFragment_.builder();
        // A null album leaves the argument out entirely instead of storing null.
        if (album != null) {
            builder.arg(BundleKeys.ALBUM_KEY, album);
        }
        builder.create().pushFragment(context);
    }

    /**
     * Unlike openAlbumCover, this sets the album argument even when it is null. The cast recovers
     * the concrete builder type from the value arg returns.
     */
    public static void openAddToAlbum(Context context, Album album) {
        ((ExistAlbumAdditionFragment_.ExistAlbumAdditionFragmentBuilder) ExistAlbumAdditionFragment_.builder().arg(BundleKeys.ALBUM_KEY, album)).buildFragment().pushFragment(context);
    }

    public static void openAlbumDeleter(Context context, Album album) {
        AlbumDeleterFragment_.FragmentBuilder_ builder = AlbumDeleterFragment_.createReloadListener();
        ((AlbumDeleterFragment_.FragmentBuilder_) builder.arg(BundleKeys.ALBUM_KEY, album)).buildFragment().pushFragment(context);
    }

    /**
     * Builds a CommUser from only the id, name and avatar url, so the profile screen receives no
     * other user fields.
     */
    public static void openUserProfileById(Context context, String userId, String userName, String avatar) {
        CommUser user = new CommUser();
        user.id = userId;
        user.name = userName;
        user.iconUrl = avatar;
        ((OthersHomePagerContainerFragment_.OthersHomePagerContainerFragmentBuilder) OthersHomePagerContainerFragment_.builder().arg(BundleKeys.USER_KEY, user)).createFragment().pushFragment(context);
    }

    public static void openUserProfile(Context context, CommUser user) {
        ((OthersHomePagerContainerFragment_.OthersHomePagerContainerFragmentBuilder) OthersHomePagerContainerFragment_.builder().arg(BundleKeys.USER_KEY, user)).createFragment().pushFragment(context);
    }

    /**
     * Uses string keys rather than BundleKeys constants: pid holds the category id and back_State
     * is set to true.
     */
    public static void openContentPage(Context context, int categoryId) {
        ((ContentPageFragment_.ContentPageFragmentBuilder) ((ContentPageFragment_.ContentPageFragmentBuilder) ContentPageFragment_.builder().arg("pid", categoryId)).arg("back_State", true)).create().pushFragment(context);
    }

    /**
     * Fills in an empty source id and page 0 by way of the next overloads.
     */
    public static void openDetailList(Context context, List<Image> dataList, int imageSource, int position, boolean needLoadMore) {
        openDetailList(context, dataList, imageSource, "", position, needLoadMore);
    }

    /**
     * Fills in an empty source id and passes pageNo through.
     */
    public static void openDetailList(Context context, List<Image> dataList, int imageSource, int pageNo, int position, boolean needLoadMore) {
        openDetailList(context, dataList, imageSource, "", pageNo, position, needLoadMore);
    }

    /**
     * Fills in page 0 and passes the source id through.
     */
    public static void openDetailList(Context context, List<Image> dataList, int imageSource, String sourceId, int position, boolean needLoadMore) {
        openDetailList(context, dataList, imageSource, sourceId, 0, position, needLoadMore);
    }

    /**
     * pageNO is stored in the bean's order field. The whole bean goes under bean_list, so
     * DetailList must be a type that Intent extras accept.
     */
    public static void openDetailList(Context context, List<Image> dataList, int imageSource, String sourceId, int pageNO, int position, boolean needLoadMore) {
        // prepare bean
        DetailList bean = new DetailList();
        bean.data = dataList;
        bean.source = imageSource;
        bean.position = position;
        bean.isLoadMore = needLoadMore;
        bean.sourceId = sourceId;
        bean.order = pageNO;

        Intent intent = new Intent();
        // NEW_TASK lets the activity start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, DetailListActivity_.class);
        intent.putExtra("bean_list", bean);
        context.startActivity(intent);
    }

    public static void openUserCenter(Context context) {
        UserCenterFragment_.builder().createFragment().pushFragment(context);
    }
}
