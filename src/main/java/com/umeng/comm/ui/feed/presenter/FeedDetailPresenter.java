/*
 * Loads a feed's likes and comments for the detail screen, from the server or the local database,
 * and merges them into the shared feedItem lists. The callback classes in this package read and
 * write its package-private fields directly: feedItem, the views, commentPageToken and firstLoad.
 * Posting goes to a CommentPoster and deleting or reporting to a CommentModerator, both built with
 * the same feed item. setFeedItem keeps all three in step, and attach passes the context to both.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.nets.responses.CommentListResponse;
import com.umeng.comm.core.utils.CommLogger;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.ui.views.CommentListView;
import com.umeng.comm.ui.views.DetailHeaderView;
import com.umeng.comm.ui.views.FeedDetailView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * feed详情页（包括转发feed详情页）的数据加载逻辑实现类。
 * 
 */
public class FeedDetailPresenter extends ForwardFeedPresenter {
    FeedItem feedItem;
    FeedDetailView feedDetailView;
    DetailHeaderView view;
    CommentListView commentView;
    CommentModerator commentAction;
    CommentPoster likeAction;
    
    // 用于加载更多评论的token
    String commentPageToken;
    /**
     * Set until the first successful comment reply, which stores the comment page token once and
     * then clears it.
     */
    volatile AtomicBoolean firstLoad = new AtomicBoolean(true);
    protected Comparator<Comment> commentComparator = new CommentTimeComparator(this);

    /**
     * Starts with a null feed item, so setFeedItem must run before any load, since the loads read
     * feedItem.id.
     */
    public FeedDetailPresenter(Context context, DetailHeaderView headerView, CommentListView commentView,
            FeedDetailView feedDetailView) {
        this(headerView, commentView, feedDetailView, null);
    }

    public FeedDetailPresenter(DetailHeaderView headerView, CommentListView commentView,
            FeedDetailView feedDetailView, FeedItem feedItem) {
        this.view = headerView;
        this.commentView = commentView;
        this.feedDetailView = feedDetailView;
        this.feedItem = feedItem;
        // Both helpers are built here, so attach must run afterwards for them to receive the
        // context.
        likeAction = new CommentPoster(feedDetailView, feedItem);
        commentAction = new CommentModerator(commentView);
    }
    
    @Override
    public void attach(Context context) {
        super.attach(context);
        likeAction.attach(context);
        commentAction.attach(context);
    }

    public void setView(DetailHeaderView headerView) {
        this.view = headerView;
    }

    public void setFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;
        likeAction.setFeedItem(feedItem);
        commentAction.setFeedItem(feedItem);
    }

    private void loadLikesFromNet() {
        this.netApi.fetchLikes(this.feedItem.id, new LikesLoadCallback(this));
    }

    /**
     * Saves the feed and its likes only when the fetched list is non-empty. The likes are taken
     * from feedItem, which already holds the merged list.
     */
    void updateLikes(List<Like> likes) {
        if (!LoginHelper.isListEmpty(likes)) {
            this.dbApi.getFeedDbApi().saveFeed(this.feedItem);
            this.dbApi.getLikeDbApi().saveLikes(this.feedItem);
        }
    }

    private void loadCommentsFromNet() {
        this.netApi.fetchComments(this.feedItem.id, new CommentsLoadCallback(this));
    }

    /**
     * Without a token there is nothing further to request, so it only ends the refresh.
     * MoreCommentsCallback replaces the token with each page's next token.
     */
    public void loadMoreComments() {
        if (TextUtils.isEmpty(this.commentPageToken)) {
            this.feedDetailView.onRefreshEnd();
        } else {
            this.netApi.fetchNextPage(this.commentPageToken, CommentListResponse.class,
                    new MoreCommentsCallback(this));
        }
    }

    /**
     * As with likes, an empty page writes nothing, and what is saved comes from feedItem rather
     * than the page passed in.
     */
    void updateComments(List<Comment> comments) {
        if (!LoginHelper.isListEmpty(comments)) {
            this.dbApi.getFeedDbApi().saveFeed(this.feedItem);
            this.dbApi.getCommentDbApi().saveComments(this.feedItem);
        }
    }

    public void postComment(String content, CommUser reply, String feedId) {
        likeAction.postComment(content, reply, feedId);
    }

    public void deleteComment(String content) {
        commentAction.deleteComment(content);
    }

    public void reportComment(String content) {
        commentAction.reportComment(content);
    }

    private void loadLikesFromDb() {
        LocalLikesCallback likesCallback = new LocalLikesCallback(this);
        this.dbApi.getLikeDbApi().loadLikes(this.feedItem, likesCallback);
    }

    private void loadCommentsFromDb() {
        SimpleCallback commentCallback = new LocalCommentsCallback(this);
        this.dbApi.getCommentDbApi().loadComments(this.feedItem.id, commentCallback);
    }

    /**
     * Sorts feedItem.comments in place with commentComparator, newest first. The merge callbacks
     * call it before onCommentsChanged so the view sees ordered comments.
     */
    final void sortComments() {
        Collections.sort(this.feedItem.comments, this.commentComparator);
    }

    /* 
     * 首次加载，同时从服务器加载Like和评论数据
     */
    @Override
    public void loadDataFromServer() {
        CommLogger.debug("", "loading from server com like");
        // Likes and comments are requested separately, and each callback ends the refresh
        // indicator on its own reply.
        loadLikesFromNet();
        loadCommentsFromNet();
    }

    /**
     * 重新加载评论列表
     */
    public void reloadComments() {
        CommLogger.debug("", "loading from server");
        loadCommentsFromNet();
    }

    @Override
    public void loadDataFromDB() {
        CommLogger.debug("", "loading from db");
        // Both database loads merge into feedItem rather than replace it, so they combine with
        // server data already held.
        loadCommentsFromDb();
        loadLikesFromDb();
    }
}
