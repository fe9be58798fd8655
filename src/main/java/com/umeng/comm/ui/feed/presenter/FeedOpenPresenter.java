/*
 * Opens feed detail screens and an image viewer for a feed item, and routes user-profile opening
 * through a current-user fetch. openSourceFeed stores the clicked item and stops with a toast when
 * the item's source has status 2 or more. Otherwise it opens whichever feed resolveDisplayFeed
 * picks. openFeed reopens the stored item, and onAttach must run before showImages because it
 * creates the dialog.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.dialogs.ImageViewerDialog;

import java.util.List;

/**
 * 打开FeedItem相关
 *
 */
public class FeedOpenPresenter extends ForwardFeedPresenter {
    /**
     * Set by openSourceFeed or setFeedItem. openFeed, resolveDisplayFeed and findFeed dereference
     * it, so it must be set before they run.
     */
    FeedItem feedItem;
    ImageViewerDialog imageDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        imageDialog = new ImageViewerDialog(context);
    }

    private void startFeedDetail(FeedItem feedItem) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        // extraData is emptied on the item itself before it goes into the Intent, so its contents
        // are not carried to the detail screen.
        feedItem.extraData.clear();
        intent.putExtra("feed", feedItem);
        context.startActivity(intent);
    }

    public void openFeed() {
        startFeedDetail(this.feedItem);
    }

    /**
     * 启动feeditem的跳转事件。原文已删除时提示，否则打开解析后的feed。
     *
     * @param feedItem
     */
    public void openSourceFeed(FeedItem feedItem) {
        this.feedItem = feedItem;
        FeedItem sourceFeed = feedItem.sourceFeed;
        if (sourceFeed != null && sourceFeed.status >= 2) {
            ToastUtils.showToast("umeng_comm_feed_deleted");
            return;
        }
        startFeedDetail(resolveDisplayFeed());
    }

    private FeedItem resolveDisplayFeed() {
        // 有原文时打开原文；原文以“@xxx:”开头时，复制一份并去掉该前缀
        FeedItem ret = feedItem.sourceFeed;
        if (ret != null) {
            String sourceText = ret.text;
            // Example: the text "@abc: hi" gives index 4, and the clone's text becomes " hi". Only
            // the copy is edited, so the stored source keeps its text.
            int index = sourceText.indexOf(":");
            if (sourceText.startsWith("@") && index >= 0) {
                ret = ret.cloneFeed();
                ret.text = sourceText.substring(index + 1, sourceText.length());

            }
         }
        else {
            ret = this.feedItem;
        }
        return ret;
    }

    public void setFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    protected FeedItem findFeed(String feedId) {
        if (feedItem.id.equals(feedId)) {
            return feedItem;
        }
        // A non-matching id yields a fresh empty FeedItem instead of null.
        return new FeedItem();
    }

    public void openUserInfo(CommUser user, String source) {
        LoginHelper.fetchCurrentUser(context, new OpenUserInfoCallback(this,user,source));
    }

    public void showImages(List<ImageItem> images, int index) {
        imageDialog.setImages(images, index);
        imageDialog.show();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
