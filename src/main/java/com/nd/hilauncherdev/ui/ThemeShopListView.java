/*
 * Loads pages of themes from a server on background threads and shows them in a list where each
 * row holds three themes. Worker threads call the theme API, then hand results to a UI handler.
 * The handler appends items, with duplicate ids dropped, to an adapter and updates the footer.
 * Scrolling to the footer requests nextPage. A failure shows the full error layout on a first
 * load, or retry text in the footer on later pages. The request methods read viewParams, which
 * only reload sets, so reload has to run before any page is requested.
 */
package com.nd.hilauncherdev.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hilauncherdev.commonview.CommonAppView;
import com.nd.hilauncherdev.commonview.NetNoDataAndSettingView;
import com.nd.hilauncherdev.commonview.ThemeImageLoader;
import com.nd.hilauncherdev.util.ThreadPool;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.api6.model.ThemeCataEnum;
import com.nd.hilauncherdev.shop.api6.model.ThemeItem;
import com.nd.hilauncherdev.shop.api6.net.PageInfo;
import com.nd.hilauncherdev.shop.api6.net.ServerResult;
import com.nd.hilauncherdev.shop.api6.net.ThemeApi;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paged list of themes, shown three per row.
 */
public class ThemeShopListView extends CommonAppView {

	/**
	 * Set in the constructor and used by the adapter's getView to inflate each row.
	 */
	private LayoutInflater inflater = null;

    /**
     * Message code for a finished page; its obj is an Object array holding the item list, then the
     * PageInfo.
     */
    private static final int MSG_PAGE_LOADED = 1;
    
    /**
     * Page to request next. reload resets it to 1 and each successful result sets it to
     * currentPageNum + 1; it is written on worker threads.
     */
    int nextPage = 1;
    /**
     * Total theme count from the latest PageInfo; the adapter compares it with its row count to
     * decide whether more pages remain.
     */
    private int totalRecords = 0;
    
    private int pageSize;
    /**
     * Passed as the "placeId" extra when a theme opens its detail screen; stays -1 unless
     * setPlaceId is called.
     */
    private int placeId = -1;
    private PageLoadListener pageListener = null;
    private TextView footerText;
    /**
     * Used as a set of theme ids already appended (each key maps to itself); only resetAdapter
     * clears it.
     */
    private HashMap<String,String> loadedThemeKeys = new HashMap<String,String>();
    /**
     * True for a request started by reload and false for footer-driven loads; decides how
     * handleResult shows a failure.
     */
    private boolean isRefreshing = true;
    private LinearLayout footerLoadingView;
    private LinearLayout loadingLayout;
    private LinearLayout errorLayout;

    private View refreshButton;
    private ListView listView;
    private NetNoDataAndSettingView noDataView;
    private ThemeGridAdapter adapter;
    private ThemeShopV6ViewParaObj viewParams;
    private Context context;
    
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the view; all view changes from worker results go through it.
     */
    private Handler uiHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case MSG_PAGE_LOADED:
    			loadingLayout.setVisibility(View.GONE);
                footerLoadingView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                // handleResult always sends a two-element array, but either element may be null
                // when the server result was null.
                final Object[] data = (Object[]) msg.obj;
                if(data!=null){
                	final List<ThemeItem> items = (List<ThemeItem>)data[0];
                	final PageInfo info = (PageInfo)data[1];
                	showPage(items, info);
                	if (pageListener != null) {
                		pageListener.onPageLoaded(info);
                	}
                }
    			break;
    		}
    	}
    };
    
    public ThemeShopListView(Context c) {
		// context is stored before inflateView, which needs it, and initViews runs after the
		// layout is inflated so findViewById can find its children.
		super(c);
		this.context = c;
		inflateView(R.layout.bdl_tme_list);
		inflater = LayoutInflater.from(context);
		initViews();
	}
    
	@Override
	public void inflateView(int layoutResID) {
		// Inflates straight into this view as the parent, so the layout's views become children of
		// this list view.
		LayoutInflater.from(context).inflate(layoutResID, this);
	}
    
    /**
     * Visibility changes happen here on the caller's thread, while the request itself runs on the
     * thread pool. Items already shown are kept; resetAdapter is what clears them.
     */
    public void reload(ThemeShopV6ViewParaObj viewParams) {
    	this.viewParams = viewParams;
		hasError = false;
		loadingLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				isRefreshing = true;
		    	nextPage = 1;
		    	requestPage(nextPage, pageSize);
			}
		});
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    /**
     * Drops cached images and the adapter's theme list; the list is not notified afterwards.
     */
    @Override
	public void release() {
		super.release();
		adapter.imageLoader.clearCache();
		adapter.getItems().clear();
		System.gc();
	}

    /**
     * Appends a loaded page to the list, or shows the empty view.
     */
	private void showPage(List<ThemeItem> themeItems, PageInfo pi) {
		// Null inputs arrive when the server result was null; substitutes let the rest of the
		// method run with an empty page.
		if (pi == null) {
			pi = new PageInfo();
		}
		if (themeItems == null) {
			themeItems = new ArrayList<ThemeItem>();
		}
		// The empty view appears only when page 1 came back empty and nothing is shown yet; any
		// other page hides it.
		if(themeItems.size() == 0 && pi.currentPageNum == 1){
			if(adapter.getItems().size()<1){
				noDataView.setNoDataInfo(R.drawable.common_empty_view, context.getString(R.string.theme_shop_v2_theme_nodata_desc));
				noDataView.setVisibility(View.VISIBLE);
			}
		}else{
			noDataView.setVisibility(View.GONE);
		}
		// totalRecords has to be updated before appendItems, which compares the row count against
		// it to set the footer text.
		setGlobalPageInfo(pi);
		adapter.appendItems(themeItems);
		adapter.notifyDataSetChanged();
	}
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.theme_shop_theme_list_grid);
		// Fifteen themes per request, which fills five rows.
		pageSize = 15;
		
		noDataView = (NetNoDataAndSettingView)findViewById(R.id.nodata_layout);
		loadingLayout =  (LinearLayout) findViewById(R.id.loadingmid);

        // The footer's text also serves as a state marker: retryLoadMore acts only when it reads
        // the load-error string.
        footerLoadingView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bdl_tme_loading_style_bottom, null);
        footerText = (TextView) footerLoadingView.findViewById(R.id.wait_layout2_tv);
        footerText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				retryLoadMore();
			}
		});
        // Added before setAdapter, which older Android releases require for footer views.
        listView.addFooterView(footerLoadingView);

		errorLayout =  (LinearLayout) findViewById(R.id.neterror_layout);
        refreshButton = findViewById(R.id.framework_viewfactory_refresh_btn);
        refreshButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Retries with the last parameters given to reload.
				reload(viewParams);
			}
		});

		loadingLayout.setVisibility(View.VISIBLE);
		// The adapter's constructor also installs the list's scroll listener, which drives paging.
		adapter = new ThemeGridAdapter(listView);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Requests one page for the current theme category.
	 * 
	 * @param page
	 * @param pageSize
	 */
	private void requestPage(int page, int pageSize) {
		Log.e("loadThemes", "page=" + page + ";size=" + pageSize);
		// Only these two categories issue a request; for any other, no message is sent and the
		// loading layout stays visible.
		switch (viewParams.themeCataEnum) {
		case NEW_THEME:
			requestNewThemes(page, pageSize);
			break;
		case THEMECATAGORY : {
			requestCategoryPage(page, pageSize);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Requests a page of new themes.
	 * @param page
	 * @param pageSize
	 */
	private void requestNewThemes(int page, int pageSize) {
		// The API returns its result directly, so this runs on whatever worker thread called
		// requestPage.
		final ServerResult<ThemeItem> svr = ThemeApi
				.requestThemesByPage(context.getApplicationContext(),
						2, page, pageSize);
		if (svr != null && svr.getPageInfo() != null) {
			final PageInfo info = svr.getPageInfo();
			// Overwrites the page number with the one requested, so handleResult advances from it
			// and showPage's first-page test sees it.
			info.currentPageNum = page;
		}
		
		handleResult(svr);
	}

	/**
	 * Requests a page of themes of the category in the view parameters.
	 * @param page
	 * @param pageSize
	 */
	private void requestCategoryPage(int page, int pageSize) {
		int categoryId = viewParams.rid;
		final ServerResult<ThemeItem> svr = ThemeApi
				.requestThemesByCat(context.getApplicationContext(),
						categoryId, 2, page, pageSize);
		if (svr != null && svr.getPageInfo() != null) {
			final PageInfo info = svr.getPageInfo();
			info.currentPageNum = page;
		}
		
		handleResult(svr);
	}
	
	/**
	 * Runs on the worker thread. On success, for example page 2, nextPage becomes 3 and the items
	 * go to the UI handler; a null result sends null items and null page info.
	 */
	private void handleResult(ServerResult<ThemeItem> svr) {
		List<ThemeItem> themeItems = null;
		PageInfo pi = null;
		if (svr != null) {
			// A failure on a reload shows the full error layout; a failed footer load instead puts
			// the error text in the footer, which makes it tappable for retry.
			if(!svr.getCsResult().isSuccess()){
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (isRefreshing) {
							hasError = true;
							loadingLayout.setVisibility(View.GONE);
							errorLayout.setVisibility(View.VISIBLE);
						}else{
							footerText.setText(R.string.common_loaderror_hit);
						}
					}
				});
				return;
			}
			pi = svr.getPageInfo();
			nextPage = pi.currentPageNum + 1;
			themeItems = svr.itemList;
		}
		
		uiHandler.obtainMessage(MSG_PAGE_LOADED, new Object[]{themeItems,pi}).sendToTarget();
	}

	private void setGlobalPageInfo(PageInfo pi) {
		totalRecords = pi.totalRecordNums;
	}

	/**
	 * Also clears the duplicate-id map, so themes shown before can be appended again;
	 * notifyDataSetChanged is not called here.
	 */
	public void resetAdapter() {
		if(adapter!=null){
			adapter.clearItems();
		}
	}

	private void retryLoadMore() {
		// Compares the displayed text with the error string, so a tap while the footer says
		// loading or end does nothing.
		final String text = footerText.getText().toString();
		if (context.getString(R.string.common_loaderror_hit).equals(text)) {
			footerLoadingView.setVisibility(View.VISIBLE);
			footerText.setText(R.string.common_loading_hit);
			// Uses a fresh thread rather than the pool; isRefreshing false keeps a second failure
			// in the footer.
			final Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					isRefreshing = false;
					requestPage(nextPage, pageSize);
				}
			});
			t.start();
		}
	}

	/**
	 * Keeps themes in one flat list; list position p shows themes p*3 to p*3+2.
	 */
	private class ThemeGridAdapter extends BaseAdapter {
		private List<ThemeItem> items;
		private ThemeImageLoader imageLoader;
		private ListView listView;
		/**
		 * Index just past the last visible list entry, footer included, as reported by onScroll.
		 */
		private int lastVisibleIndex = 0;
		private final ArrayList<String> itemKeys = new ArrayList<String>();
		/**
		 * True during touch scroll or fling; getView then shows only cached images.
		 */
		private boolean isScrolling = false;
		AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(final AbsListView view,
					final int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					isScrolling = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					isScrolling = false;
					// Redraws visible rows so images skipped during scrolling now load.
					notifyDataSetChanged();
					// Row count plus the footer: with 15 themes that is 5 rows + 1 = 6, so
					// reaching index 6 means the footer is on screen.
					final int visibleItemCount = getCount() + 1;
					if (lastVisibleIndex == visibleItemCount) {
						// Load the next page while rows remain on the server
						if(lastVisibleIndex < ((totalRecords+2)/3+1)){
							footerLoadingView.setVisibility(View.VISIBLE);
							footerText.setText(R.string.common_loading_hit);
							final Thread t = new Thread(new Runnable() {
								@Override
								public void run() {
									isRefreshing = false;
									requestPage(nextPage, pageSize);
								}
							});
							t.start();
						}else{
							footerLoadingView.setVisibility(View.VISIBLE);
							footerText.setText(R.string.common_loadend_hit);	
						}
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					isScrolling = true;
					break;
				}
			}

			@Override
			public void onScroll(final AbsListView view,
					final int firstVisibleItem, final int visibleItemCount,
					final int totalItemCount) {
				lastVisibleIndex = firstVisibleItem + visibleItemCount;
			}
		};

		public ThemeGridAdapter(final ListView listView) {
			this.listView = listView;
			imageLoader = new ThemeImageLoader();
			items = new ArrayList<ThemeItem>();
			this.listView.setOnScrollListener(scrollListener);
		}
		
		/**
		 * With 40 themes in total the threshold is 40/3+1 = 14. After 15 themes (5 rows) the
		 * footer reads loading; after all 40 (14 rows) it reads end.
		 */
		public void appendItems(final List<ThemeItem> themeItems) {
			final List<ThemeItem> filtered = filterNewItems(themeItems);
			items.addAll(filtered);
			for (int i = 0; i < filtered.size(); i++) {
				itemKeys.add(filtered.get(i).getId());
			}
			if(getCount()<(totalRecords/3+1)){
				footerText.setText(R.string.common_loading_hit);
			}else{
				footerText.setText(R.string.common_loadend_hit);
			}
		}

		/**
		 * The map is updated inside the loop, so a duplicate within one page is dropped as well as
		 * one seen on earlier pages.
		 */
		private List<ThemeItem> filterNewItems(List<ThemeItem> themeItems) {
			List<ThemeItem> newItems = new ArrayList<ThemeItem>();
			for (int i = 0; i < themeItems.size(); i++) {
				ThemeItem info = themeItems.get(i);
				// Skip themes already shown, keyed by id
				String key =info.getId();
				if (loadedThemeKeys.get(key) == null) {
					loadedThemeKeys.put(key, key);
					newItems.add(info);
				}
			}

			return newItems;
		}

		public void clearItems() {
			items.clear();
			itemKeys.clear();
			loadedThemeKeys.clear();
		}
		
		public List<ThemeItem> getItems() {
			return items;
		}

		@Override
		public int getCount() {         // three themes per row
			// Counts rows, not themes, rounding up: with 16 themes it returns 6 and the last row
			// holds the 16th theme alone.
			return items.size() > 0? (items.size() + 2) / 3 : 0;
		}

		@Override
		public Object getItem(final int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			GridRowHolder rowHolder;
			// Row views are reused; the holder kept in the tag avoids looking up the three slots
			// again.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.bdl_theme_shop_v6_ranking_grid_items_three, null);
				rowHolder = new GridRowHolder(convertView);
				convertView.setTag(rowHolder);
			} else {
				rowHolder = (GridRowHolder) convertView.getTag();
			}

			for (int i = 0; i < 3; i++) {
				final View itemView = rowHolder.itemViews[i];
				// Slots past the end are hidden: with 16 themes, row 5 covers indices 15 to 17 and
				// only slot 0 shows.
				if (position * 3 + i < items.size()) {
					itemView.setVisibility(View.VISIBLE);
					final GridItemHolder holder = new GridItemHolder(itemView);
					final ThemeItem info = items.get(position * 3 + i);
					holder.item = info;
					// The URL tag lets the image callback find the view through findViewWithTag;
					// if the view was rebound to another theme, the lookup fails and the late
					// image is dropped.
					holder.imageView.setTag(info.getLargePostersUrl());

					final String themeId = holder.item.getId();
					itemView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent().setClass(context,ThemeShopV6DetailActivity.class);
							intent.putExtra("themeid", themeId);
							intent.putExtra("placeId", placeId);
							// NEW_TASK lets startActivity work when the context is not an
							// activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							context.startActivity(intent);
						}
					});
					Drawable bm = null;
					if(!isScrolling){
						// A drawable returned at once is shown now; otherwise the placeholder
						// stays until the callback fills in the image.
						bm = imageLoader.loadDrawable(info.getLargePostersUrl(), new ThemeImageLoader.ImageLoadCallback() {
							@Override
							public void onImageLoaded(final Drawable drawable, final String url) {
								if (listView != null) {
									final ImageView imageView = (ImageView) listView.findViewWithTag(url);
									if (imageView != null && drawable != null) {
										imageView.setImageDrawable(drawable);
										// Fades the image from 70% to full opacity over one
										// second.
										final  AlphaAnimation alpha = new AlphaAnimation(0.7f, 1);
										alpha.setDuration(1000);
										imageView.startAnimation(alpha);
									}
								}
							}
						});
					}else{
						// While scrolling only cached images are shown
						if (imageLoader.cache.containsKey(info.getLargePostersUrl())) {
							// The soft reference may already be cleared, which leaves bm null and
							// the placeholder shown.
							final Reference<Drawable> softRef = imageLoader.cache.get(info.getLargePostersUrl());
							bm = softRef.get();
							if (bm == null) {
								bm = null;
							}
						}
					}
					if (bm == null) {
						holder.imageView.setImageResource(R.drawable.bdl_tme_no_find_small);
					}else{
						holder.imageView.setImageDrawable(bm);
					}

					// Every theme shows the free-price label in the free color.
					String price = context.getString(R.string.text_for_free);
					holder.priceView.setText(price);
					holder.priceView.setTextColor(getResources().getColor(R.color.theme_shop_v6_price_free));
					holder.titleView.setText(info.getName());
				} else {
					itemView.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		public class GridRowHolder {
			/** The three item views of one row */
			public View[] itemViews = new View[3];

			/**
			 * Looks up the three slot views of a row layout by their ids.
			 */
			public GridRowHolder(final View convertView) {
				itemViews[0] = convertView.findViewById(R.id.grid_item_one);
				itemViews[1] = convertView.findViewById(R.id.grid_item_two);
				itemViews[2] = convertView.findViewById(R.id.grid_item_three);
			}
		}

		/**
		 * Views of one theme slot; getView creates a new holder each time it binds a slot.
		 */
		private class GridItemHolder {
			public ImageView imageView;
			public TextView titleView;
			public TextView priceView;
			public ThemeItem item;

			public GridItemHolder(final View itemView) {
				imageView = (ImageView) itemView.findViewById(R.id.bdl_imgTheme);
				titleView = (TextView) itemView.findViewById(R.id.bdl_theme_shop_item_title);
				priceView = (TextView) itemView.findViewById(R.id.bdl_theme_shop_item_price);
			}
		}
	}
	
	/**
	 * Listener for loaded pages.
	 */
	public interface PageLoadListener {
		/**
		 * Called on the UI thread after a loaded page has been appended.
		 */
		public void onPageLoaded(PageInfo pi);

		public void onReset();
	}
}
