/*
 * Loads and keeps the favorites feed list. Server fetches go through the inherited
 * initialLoadCallback and database loads through topCallback, and each item in a refresh reply is
 * tagged with the FAVORITES category. The list edited is the view's own list, changed in place and
 * then redrawn. addFavorite and insertItems re-sort it with FavoritesComparator.
 */
package com.umeng.comm.ui.feed.presenter;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.responses.MentionListResponse;
import com.umeng.comm.ui.views.FeedListView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 收藏列表加载逻辑实现类
 */
public class FavoritesPresenter extends AbstractFeedListPresenter {
	/**
	 * 比较器 
	 */
    private Comparator<FeedItem> favoritesComparator = new FavoritesComparator(this);
    
    /**
     * 构造一个FavoritesPresenter
     * @param view : feed列表视图
     */
    public FavoritesPresenter(FeedListView view) {
        super(view);
    }
    
    @Override
    public void loadDataFromServer() {
        netApi.fetchFavorites(initialLoadCallback);
    }
    @Override
    protected void handleRefreshResponse(MentionListResponse response) {
        // This replaces the inherited refresh step: it clears firstLoad and tags every returned
        // item rather than running any base behaviour.
        firstLoad.set(false);
		for(FeedItem item : (List<FeedItem>)response.result) {
            item.category = FeedItem.CATEGORY.FAVORITES;
        }
    }


    @Override
    public void loadDataFromDB() {
         dbApi.getFeedDbApi().loadFavorites(topCallback);
    }

    public void updateFavorite(FeedItem item, FeedItem.CATEGORY category) {
        List<FeedItem> feedList = view.getFeedList();
        // Any category other than FAVORITES removes the first list entry with the same id.
        // FAVORITES appends the item without sorting, unlike addFavorite.
        if(category != FeedItem.CATEGORY.FAVORITES) {
            for (FeedItem i : feedList) {
                if (i.id.equals(item.id)) {
                    // The break right after remove is needed, since advancing a for-each iterator
                    // after a structural change throws ConcurrentModificationException.
                    feedList.remove(i);
                    break;
                }
            }
            view.notifyDataSetChanged();
            
        } else {
            feedList.add(item);
            view.notifyDataSetChanged();
        }
    }

    public void addFavorite(FeedItem item) {
        List<FeedItem> items = view.getFeedList();
        items.add(item);
        sortItems(items);
        view.notifyDataSetChanged();
    }

    @Override
    protected int insertItems(List<FeedItem> newItems) {
        List<FeedItem> feedList = view.getFeedList();
    	int oldSize = feedList.size();
    	// Held copies are removed before prepending, so the size change counts only new feeds. For
    	// example, 10 held and 3 returned with 1 already held gives 10 - 1 + 3 = 12, a count of 2.
    	feedList.removeAll(newItems);
    	feedList.addAll(0, newItems);
    	int insertCount = feedList.size() - oldSize;
        sortItems(feedList);
        view.notifyDataSetChanged();
    	return insertCount;
    }
    
    @Override
    public void sortItems(List<FeedItem> items) {
        Collections.sort(items, favoritesComparator);
    }
}
