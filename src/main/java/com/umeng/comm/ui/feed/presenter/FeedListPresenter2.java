/*
 * Loads a paged feed list into the view's own list, from the server or the local database, keeping
 * it de-duplicated, filtered and with pinned feeds tracked. Server replies go through
 * InitialFeedCallback, NextPageCallback and RefreshFeedCallback, and database loads through
 * TopInsertCallback. These callbacks read and write pageToken, firstLoad and the view directly.
 * When built with registerLogin true, attach registers a receiver for the login-success broadcast
 * that reloads the list, and detach unregisters it.
 */
package com.umeng.comm.ui.feed.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.callback.Callbacks;
import com.umeng.comm.core.callback.Callbacks.SimpleCallback;
import com.umeng.comm.core.callback.Callbacks.TypedCallback;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.ui.utils.ListProcessor;
import com.umeng.comm.ui.views.FeedListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FeedListPresenter2 extends ForwardFeedPresenter{
	/**
	 * 加载下一页数据时使用的pageToken
	 */
    protected String pageToken;
    protected FeedListView view;
	private ListProcessor<FeedItem> filter;
	/**
	 * 插入新feed之后回调插入数量的接口，可以为null
	 */
    Callbacks.CodeCallback insertCountListener;
    /**
     * 是否在用户登录之后，自动刷新
     */
    private boolean registerOnLogin = false;
    /**
     * 是否注册了登录之后的广播
     */
    private boolean receiverRegistered = false;
	/**
	 * 保存置顶的feed
	 */
    private List<FeedItem> topItems = new ArrayList<FeedItem>();
    /**
     * True until a load with a known user clears it, or until RefreshFeedCallback gets a next
     * token. InitialFeedCallback stores pageToken only while this is true and the token is empty.
     */
    protected AtomicBoolean firstLoad = new AtomicBoolean(true);
    protected TypedCallback<MentionListResponse> initialLoadCallback = new InitialFeedCallback(this);
    protected SimpleCallback<List<FeedItem>> topCallback = new TopInsertCallback(this);
    protected Comparator<FeedItem> topComparator = new FeedTopComparator(this);
	private BroadcastReceiver loginReceiver = new LoginSuccessReceiver(this);
	protected TypedCallback<MentionListResponse> refreshCallback = new RefreshFeedCallback(this);

    public FeedListPresenter2(FeedListView feedListView) {
        this(feedListView, false);
    }

    /**
     * registerLogin only takes effect in attach, which registers the login receiver when it is
     * true.
     */
    public FeedListPresenter2(FeedListView feedListView, boolean registerLogin) {
        this.view = feedListView;
        this.registerOnLogin = registerLogin;
    }

    public void setInsertCountListener(Callbacks.CodeCallback countListener) {
    	this.insertCountListener = countListener;
    }
    
    /**
     * 首次加载feed接口
     */
    @Override
    public void loadDataFromServer() {
        netApi.fetchFeeds(initialLoadCallback);
    }
    
    /**
     * Subclasses replace this step. The base version only runs the once-only database clear.
     */
    protected void handleRefreshResponse(MentionListResponse response) {
		loadFromDbOnce();
	}
    
    /**
     * 仅在首次加载时执行，用户已登录后不再执行
     */
    private void loadFromDbOnce() {
    	// While firstLoad holds, every call clears cached feeds. It stops only once the current
    	// user has a non-empty id, so loads without a user keep clearing the cache.
    	if(firstLoad.get()) {
    		dbApi.getFeedDbApi().clearFeeds();
    		if(!TextUtils.isEmpty(CommConfig.getConfig().currentUser.id)) {
    			firstLoad.set(false);
    		}
    	}
    }
    
    /**
     * 加载下一页数据
     */
    public void loadNextPage() {
        if (TextUtils.isEmpty(pageToken)) {
            view.onRefreshEnd();
            return;
        }
        netApi.fetchNextPage(pageToken, MentionListResponse.class, new NextPageCallback(this));
    }
    
    protected List<FeedItem> addItems(List<FeedItem> feedItems, boolean top) {
		// Synchronized on the presenter, so two adds cannot interleave edits of the view list. It
		// returns the filtered items, possibly empty, and redraws only when some remain.
		synchronized (this) {
			List<FeedItem> items = removeDuplicates(feedItems);
			if(items != null && items.size() > 0) {
				view.getFeedList().addAll(items);
				// topItems is rebuilt from the whole list after the append, so later
				// removeDuplicates calls skip every pinned feed now shown.
				updateTopItems(view.getFeedList());
				view.notifyDataSetChanged();
				return items;
			}
			return items;
		}
	}

	/**
     * 子类可以复写这个方法，实现更详细的过滤工作
    */
   protected List<FeedItem> filterItems(List<FeedItem> items) {
   	// The optional ListProcessor runs first. Then items with status 2 or more are removed through
   	// the iterator, which also changes the list the caller passed in when no processor replaced
   	// it.
   	if(filter != null){
   		items = filter.process(items);
   	}
   	Iterator<FeedItem> it = items.iterator();
   	while(it.hasNext()) {
   		FeedItem item = it.next();
   		if(item.status >= 2) {
   			it.remove();
   		}
   	}
   	return items;
   }
    
    /**
     * 去掉新数据中的置顶Feed，并从当前列表中移除与新数据重复的Feed
     * 
     * @param items : 待添加的新Feed
     * @return 过滤之后的feeds
     */
    final List<FeedItem> removeDuplicates(List<FeedItem> items) {
        /*
         * 过滤掉当前列表中的置顶Feed
         */
    	items.removeAll(topItems);
        // Pinned feeds already held are dropped from the new items, and any older copies of the
        // new items leave the view list, so the new copies take their place when added.
        view.getFeedList().removeAll(items);
    	return filterItems(items);
    }

    /**
     * Clears topItems and refills it with every item whose isTop is 1.
     */
    final void updateTopItems(List<FeedItem> feedList) {
    	topItems.clear();
    	Iterator<FeedItem> it = feedList.iterator();
    	while(it.hasNext()) {
    		FeedItem item = it.next();
    		if(item.isTop == 1) {
    			topItems.add(item);
    		}
    	}
	}

    /**
     * 刷新操作时，将最新的feed插入
    */
    protected int insertItems(List<FeedItem> feedItems) {
    	/**
         * 过滤操作
         */
    	List<FeedItem> items = filterItems(feedItems);
    	// Held copies are removed before prepending, so the size change counts only new feeds. For
    	// example, 20 held and 5 after filtering with 2 already held gives 20 - 2 + 5 = 23, a
    	// count of 3. Unlike FavoritesPresenter, it does not sort.
    	List<FeedItem> feedList = view.getFeedList();
    	int oldSize = feedList.size();
    	feedList.removeAll(items);
    	feedList.addAll(0, items);
    	int insertCount = feedList.size() - oldSize;
    	view.notifyDataSetChanged();
    	return insertCount;
    }
    
    /**
     * 对FeedList列表进行排序操作
     */
    public void sortItems(List<FeedItem> items) {
    	// Sorts in place: pinned feeds first, then newest publishTime first.
    	Collections.sort(items, topComparator);
    }
    

    /**
     * 从本地数据库中加载feed
     */
    @Override
    public void loadDataFromDB() {
    	dbApi.getFeedDbApi().loadFeeds(topCallback);
    }

    /**
     * 从本地数据库中加载数据
     * @param topicId
     */
    public void loadByTopic(String topicId) {
        dbApi.getFeedDbApi().loadTopicFeeds(topicId, topCallback);
    }
    
    @Override
    public void attach(Context context) {
    	super.attach(context);
    	// The flag keeps repeated attach calls from registering the same receiver twice.
    	if(registerOnLogin && !receiverRegistered) {
    		registerLoginReceiver();
    		receiverRegistered = true;
    	}
    }
    
    @Override
    public void detach() {
    	if(receiverRegistered) {
    		// The flag is cleared here, so a later attach registers the receiver again.
    		context.unregisterReceiver(loginReceiver);
    		receiverRegistered = false;
    	}
    	super.detach();
    }
    
	/**
     * 注册登录成功的广播接收器
     */
    private void registerLoginReceiver() {
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action reach LoginSuccessReceiver.
		filter.addAction("umeng.community.login.success");
		context.registerReceiver(loginReceiver, filter);
	}
    
    /**
     * 用户登录之后，重新加载列表
     */
    protected void reloadList() {
        // Uses refreshCallback, which clears the list and the cache and fills them from this reply
        // instead of merging.
        netApi.fetchFeeds(refreshCallback);
    }
    
}
