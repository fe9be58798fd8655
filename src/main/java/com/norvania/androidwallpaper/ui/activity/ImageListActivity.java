/*
 * Shows a wallpaper list as a full-size pager inside a pull-to-refresh swipe container, plus a
 * horizontal thumbnail bar in a slide-up bottom view, with both fed by one ImageListModel.
 * onCreate binds views and listeners, then initData reads the order, source and index extras and
 * asks the model to load. onNewIntent and onReload repeat that load with the current extras.
 * currentIndex is the shared cursor: selectItem moves the model's selection flag, refreshes the
 * round download and like buttons and scrolls the bar, while selectPage moves the pager. Download
 * state is encoded in setDownloadProgress as -1, 100 or a percentage, and isDownloading reads it
 * back from the text view's visibility.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.adapter.BarListAdapter;
import com.norvania.androidwallpaper.adapter.ImagePagerAdapter;
import com.norvania.androidwallpaper.crop.CropImageActivity;
import com.norvania.androidwallpaper.data.local.LikeManager;
import com.norvania.androidwallpaper.data.local.LocalCacheManager;
import com.norvania.androidwallpaper.download.DownloadCallback;
import com.norvania.androidwallpaper.download.DownloadManager;
import com.norvania.androidwallpaper.entity.DeviceInfo;
import com.norvania.androidwallpaper.entity.LocalWallpaper;
import com.norvania.androidwallpaper.model.DeviceInfoProvider;
import com.norvania.androidwallpaper.model.ImageListModel;
import com.norvania.androidwallpaper.net.api.HotWordApi;
import com.norvania.androidwallpaper.net.api.LikeApi;
import com.norvania.androidwallpaper.net.bean.WallpaperInfo;
import com.norvania.androidwallpaper.util.AnalyticsUtils;
import com.norvania.androidwallpaper.util.LogUtils;
import com.norvania.androidwallpaper.util.StorageUtils;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.view.BarListView;
import com.norvania.androidwallpaper.view.SwipeBottomView;
import com.norvania.androidwallpaper.view.SwipeStateListener;
import com.norvania.androidwallpaper.view.pulltorefresh.PullEventCallback;
import com.norvania.androidwallpaper.view.pulltorefresh.PullMode;
import com.norvania.androidwallpaper.view.pulltorefresh.PullToRefreshHorizontalListView;
import com.norvania.androidwallpaper.view.pulltorefresh.PullToRefreshSwipeView;
import com.norvania.androidwallpaper.view.pulltorefresh.PullToRefreshViewPager;
import com.norvania.androidwallpaper.view.pulltorefresh.RefreshCallback;

public class ImageListActivity extends BaseActivity {

	/**
	 * From the "source_type" extra; -1 when absent, which makes initData show the load failure
	 * instead of loading.
	 */
	int sourceType;

	int sourceId;

	/**
	 * From the "index" extra; -1 when absent, which also blocks the initial load.
	 */
	private int startIndex;

	int orderType;

	ImageListModel imageListModel;

	/**
	 * Stays -1 until an item or page is selected; onResume skips refreshing the buttons while it
	 * is -1.
	 */
	int currentIndex=-1;

	PullToRefreshViewPager imagePager;

	PullToRefreshHorizontalListView barView;

	LinearLayout pagerLayout;

	View roundButtonLayout;
	View picItem;

	View shareItem;
	View moreLayout;
	View backgroundInfo;
	View pushLayout;
	private SwipeBottomView contentSwipeView; // 可滚动上下页的view
	SwipeBottomView slideBottomView; // 包含底部bar列表的view
	PullToRefreshSwipeView pullToRefreshSwipeView;
	private View roundDownloadLayout;
	private TextView downloadCountText;
	private TextView setCountText;

	private ImagePagerAdapter pagerAdapter;
	BarListAdapter barAdapter;

	ImageView downloadIcon;
	ImageView likeIcon;
	ImageView arrowImage;
	TextView downloadProgressText;

	WallpaperInfo wallpaperInfo;

	boolean bottomExpanded,pageScrolling;
	/**
	 * Tracks whether the share and pic items are shown; only toggleMoreLayout flips it.
	 */
	boolean moreExpanded;
	private TextView backgroundText;
	private TextView likeCountText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_list);
		bindViews();
		initData();
	}

	/**
	 * 绑定列表页布局中的控件
	 */
	private void bindViews() {
		backgroundInfo = findViewById(R.id.background_info);
		backgroundText = (TextView) findViewById(R.id.background_tv);
		likeCountText = (TextView) findViewById(R.id.background_like_tv);
		downloadCountText = (TextView) findViewById(R.id.background_down_tv);
		setCountText = (TextView) findViewById(R.id.background_set_tv);
		pullToRefreshSwipeView = (PullToRefreshSwipeView) findViewById(R.id.pullToRefreshSwipeView);
		slideBottomView = (SwipeBottomView) findViewById(R.id.slide_bottom_view);
		// The refreshable child of pullToRefreshSwipeView, so the content pager inflated below
		// ends up inside the pull-to-refresh container.
		contentSwipeView = (SwipeBottomView) pullToRefreshSwipeView.getRefreshableView();
		// content pager的容器view
		View containerView = LayoutInflater.from(this).inflate(R.layout.view_imagelist_content_layout, null);
		// 底部缩略图bar列表的容器view
		View slideBottomView = LayoutInflater.from(this).inflate(R.layout.slide_bottom_view, null);
		// From here the unqualified slideBottomView is the inflated local layout, not the field;
		// the field is reached only as this.slideBottomView.
		pagerLayout = (LinearLayout) slideBottomView.findViewById(R.id.pager_layout);
		pushLayout = slideBottomView.findViewById(R.id.push_layout);
		pushLayout.setVisibility(View.GONE);

		arrowImage=(ImageView) slideBottomView.findViewById(R.id.image_button);
		arrowImage.setOnClickListener(new ArrowClickListener(this));
		imagePager = (PullToRefreshViewPager) containerView.findViewById(R.id.content_pager);
		barView = (PullToRefreshHorizontalListView) slideBottomView.findViewById(R.id.bar_view);
		((BarListView) barView.getRefreshableView()).setOnItemClickListener(createItemClickListener());
		// Pull is allowed only from the start edge, and the header labels are blanked so no text
		// shows while pulling.
		pullToRefreshSwipeView.setMode(PullMode.PULL_FROM_START);
		pullToRefreshSwipeView.getHeaderLayout().setPullLabel("");
		pullToRefreshSwipeView.getHeaderLayout().setReleaseLabel("");
		barView.setOnRefreshListener(createBarRefreshListener());
		imagePager.setOnRefreshListener(createPagerRefreshListener());
		((ViewPager) imagePager.getRefreshableView()).setOnPageChangeListener(createPageChangeListener());
		imagePager.setOnPullEventListener(createPullEventListener());
		// The inflated layouts are added into the two swipe containers only after all their
		// listeners are set.
		contentSwipeView.addView(containerView);
		this.slideBottomView.addView(slideBottomView);
		this.slideBottomView.setOnSwipeStateChangeListener(createSwipeStateListener());
		bindRoundButtons();
		addLayoutListener();
	}

	/**
	 * 绑定圆形按钮布局的控件
	 */
	private void bindRoundButtons() {
		roundButtonLayout = findViewById(R.id.round_button_layout);
		// The round buttons start hidden; updatePullToRefreshEnabled enables pulling only while
		// this layout is visible.
		roundButtonLayout.setVisibility(View.GONE);
		roundDownloadLayout = findViewById(R.id.round_download_layout);
		downloadIcon = (ImageView) findViewById(R.id.img_download);
		likeIcon = (ImageView) findViewById(R.id.img_like);
		downloadProgressText = (TextView) findViewById(R.id.text_download_progress);
		shareItem= findViewById(R.id.item_share);
		picItem= findViewById(R.id.item_pic);
		moreLayout=findViewById(R.id.more_layout);
		// Each toolbar item gets a fresh ToolbarClickListener bound to this activity.
		shareItem.setOnClickListener(createToolbarClickListener());
		picItem.setOnClickListener(createToolbarClickListener());
		findViewById(R.id.item_download).setOnClickListener(createToolbarClickListener());
		findViewById(R.id.item_like).setOnClickListener(createToolbarClickListener());
		findViewById(R.id.item_setting).setOnClickListener(createToolbarClickListener());
		findViewById(R.id.item_more).setOnClickListener(createToolbarClickListener());
	}

	private void addLayoutListener() {
		pullToRefreshSwipeView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
	}

	private void initData() {
		// The swipe view stays invisible until loading finishes; InitCallback is registered as the
		// load listener first.
		setSwipeVisibility(View.INVISIBLE);
		setLoadListener(new InitCallback(this));
		imageListModel = new ImageListModel();
		// Both adapters wrap the same model instance, so the pager and the bar always list the
		// same items.
		pagerAdapter = new ImagePagerAdapter(imageListModel, createToolbarClickListener());
		((ViewPager) imagePager.getRefreshableView()).setAdapter(pagerAdapter);
		barAdapter = new BarListAdapter(imageListModel);
		((BarListView) barView.getRefreshableView()).setAdapter(barAdapter);
		orderType = getIntent().getIntExtra("order_type", -1);
		sourceId = getIntent().getIntExtra("source_id", 0);
		sourceType = getIntent().getIntExtra("source_type", -1);
		startIndex = getIntent().getIntExtra("index", -1);
		LogUtils.log("", "mOrderType : " + orderType + " mSourceId : " + sourceId + " mSourceType : " + sourceType
				+ " mStartIndex : " + startIndex);
		// Loads only when both source type and start index were supplied; for example,
		// MainActivity's push intent sets source_type 1 and index 0 and passes, while order_type
		// stays -1.
		if (sourceType != -1 && startIndex != -1) {
			imageListModel.load(this, orderType, sourceId, sourceType, startIndex);
		} else {
			showLoadFailed();
		}
	}

	private View.OnClickListener createToolbarClickListener() {
		return new ToolbarClickListener(this);
	}

	final void toggleMoreLayout() {
		// Flips the share and pic items together and swaps the more button background between
		// item_bg and more_bg.
		if (moreExpanded) {
			shareItem.setVisibility(View.GONE);
			picItem.setVisibility(View.GONE);
			moreLayout.setBackgroundResource(R.drawable.item_bg);
			moreExpanded=false;
		} else {
			shareItem.setVisibility(View.VISIBLE);
			picItem.setVisibility(View.VISIBLE);
			moreLayout.setBackgroundResource(R.drawable.more_bg);
			moreExpanded=true;
		}
	}

	/**
	 * Crops only a wallpaper already in the local cache, looked up by wallpaperInfo.url, so
	 * wallpaperInfo must be set before this is called; otherwise a toast is shown and nothing
	 * starts.
	 */
	final void cropWallpaper() {
		LocalWallpaper localWallpaper = LocalCacheManager.getInstance().find(wallpaperInfo.url);
		if (localWallpaper != null) {
			DeviceInfo deviceInfo = DeviceInfoProvider.getInstance().getDeviceInfo(this);
			Intent intent = new Intent();
			intent.putExtra("file_path", localWallpaper.filePath);
			intent.putExtra("dev_info", deviceInfo);
			intent.setClass(this, CropImageActivity.class);
			startActivity(intent);
		} else {
			ToastUtils.getInstance().showMessage("imageInfo is null");
		}
	}

	/**
	 * Ties pull-to-refresh to the round buttons: enabled only while they are visible, and the new
	 * state is returned to the caller.
	 */
	final boolean updatePullToRefreshEnabled() {
		boolean enabled = false;
		if (roundButtonLayout.getVisibility() == View.VISIBLE) {
			enabled = true;
		}
		pullToRefreshSwipeView.setPullToRefreshEnabled(enabled);
		return enabled;
	}

	final void setArrowState(boolean down) {
		if (down) {
			arrowImage.setImageResource(R.drawable.down_push);
		} else {
			arrowImage.setImageResource(R.drawable.up_push);
		}
	}

	private void queryStatus(Context context, Integer queryId) {
		// Asynchronous; the result arrives in WallpaperStatusCallback, which is bound to this
		// activity.
		HotWordApi.getWallpaperStatus(context, queryId, new WallpaperStatusCallback(this));
	}

	/**
	 * 点赞当前壁纸，已赞过时只提示
	 */
	void likeWallpaper(WallpaperInfo info) {
		// A null info or an id of -1 counts as a failure. likeIcon's selected state serves as the
		// "already liked" flag, which updateButtonStates sets from LikeManager.
		if (info != null && info.getId().intValue() != -1) {
			if (!likeIcon.isSelected()) {
				showLoading();
				LikeApi.like(this, info.getId(), info.url, info.tag, new LikeCallback(this, info));
				AnalyticsUtils.onEvent(this, getResources().getString(R.string.like_button_click), getPageName());
			} else {
				ToastUtils.getInstance().show(R.string.like_already);
			}
		} else {
			ToastUtils.getInstance().showMessage(getString(R.string.like_failed));
		}
	}

	private void updateButtonStates(WallpaperInfo info) {
		// Order of precedence: a cached file shows 100, an active download shows its progress, and
		// anything else shows -1. For example, an uncached item at 42 shows "42%".
		if (LocalCacheManager.getInstance().find(info.url) != null) {
			setDownloadProgress(100);
		} else {
			Integer integer = DownloadManager.getInstance().getProgress(info.url);
			if (integer != null) {
				setDownloadProgress(integer);
			} else {
				setDownloadProgress(-1);
			}
		}
		// After the local states are set, the server status is requested and the like icon is
		// synced with LikeManager.
		queryStatus(ImageListActivity.this, info.getId());
		likeIcon.setSelected(LikeManager.getInstance().isLiked(info.getId()));
	}

	/**
	 * -1 表示未下载，100 表示已下载，其他值显示下载进度
	 */
	void setDownloadProgress(int progress) {
		switch (progress) {
		case -1:
			downloadProgressText.setVisibility(View.GONE);
			roundDownloadLayout.setVisibility(View.VISIBLE);
			downloadIcon.setSelected(false);
			break;
		case 100:
			downloadProgressText.setVisibility(View.GONE);
			roundDownloadLayout.setVisibility(View.VISIBLE);
			downloadIcon.setSelected(true);
			break;
		default:
			// Visibility is swapped only on the first in-progress value; later values just change
			// the text. Both -1 and 100 hide the text again, which ends isDownloading.
			if(downloadProgressText.getVisibility()==View.GONE){
				downloadProgressText.setVisibility(View.VISIBLE);
				roundDownloadLayout.setVisibility(View.GONE);
			}
			downloadProgressText.setText(progress + "%");
			break;
		}
	}

	void showWallpaperInfo(WallpaperInfo info) {
		// One of two fixed texts is chosen: orientation 1 picks the first, any other value picks
		// the second.
		backgroundText.setText(info.getOrientation().intValue() == 1 ? "\u8be5\u58c1\u7eb8\u4e3a\u6a2a\u5c4f\u58c1\u7eb8"
				: "\u8be5\u58c1\u7eb8\u4e3a\u7ad6\u5c4f\u58c1\u7eb8");
		likeCountText.setText(String.valueOf(info.getLikeCount()));
		downloadCountText.setText(String.valueOf(info.getDownloadCount()));
		setCountText.setText(String.valueOf(info.getSetCount()));
	}

	private DownloadCallback createDownloadCallback(int wallpaperId) {
		return new DownloadProgressCallback(this, wallpaperId);
	}

	void downloadWallpaper(WallpaperInfo info) {
		// A null info is ignored silently; an empty url and a missing SD card each show their own
		// toast.
		if (info != null) {
			if (TextUtils.isEmpty(info.url)) {
				ToastUtils.getInstance().show(R.string.downloading_error_net);
			} else if (!StorageUtils.isSdCardAvailable()) {
				ToastUtils.getInstance().show(R.string.tip_no_sd);
			} else {
				DownloadManager.getInstance().download(this, info.url, createDownloadCallback(info.getId().intValue()));
				// Setting 0 immediately shows "0%" and makes isDownloading true before the first
				// callback arrives.
				setDownloadProgress(0);
				AnalyticsUtils.onEvent(this, getResources().getString(R.string.download_button_click), getPageName());
			}
		}
	}

	final boolean isDownloading() {
		// True exactly while the last value passed to setDownloadProgress was neither -1 nor 100.
		return downloadProgressText.getVisibility() == View.VISIBLE;
	}

	private AdapterView.OnItemClickListener createItemClickListener() {
		return new BarItemClickListener(this);
	}

	private PullEventCallback<ViewPager> createPullEventListener() {
		return new PullEventListener(this);
	}

	private ViewPager.OnPageChangeListener createPageChangeListener() {
		return new PageChangeListener(this);
	}

	private SwipeStateListener createSwipeStateListener() {
		return new SwipeStateChangeListener(this);
	}

	private RefreshCallback<ViewPager> createPagerRefreshListener() {
		return new PagerRefreshListener(this);
	}

	private RefreshCallback<BarListView> createBarRefreshListener() {
		return new BarRefreshListener(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The same defaults as initData; the reload goes through onReload, which shows loading
		// first.
		orderType = intent.getIntExtra("order_type", -1);
		sourceId = intent.getIntExtra("source_id", 0);
		sourceType = intent.getIntExtra("source_type", -1);
		startIndex = intent.getIntExtra("index", -1);
		onReload(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads download and like state on return, because either may have changed while this
		// screen was in the background.
		if (currentIndex != -1) {
			WallpaperInfo info = imageListModel.getItem(currentIndex);
			updateButtonStates(info);
		}
	}

	@Override
	protected String getPageName() {
		return getResources().getString(R.string.image_list_page);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setSwipeVisibility(int visibility) {
		pullToRefreshSwipeView.setVisibility(visibility);
	}

	public PullMode getPullMode() {
		return imagePager.getMode();
	}

	/**
	 * 选中content中的指定页面
	 * 
	 * @param itemIndex
	 *            页面位置
	 */
	public void selectPage(int itemIndex, int visibility, int duration) {
		// Moves the pager only when the index changes, without animation. The runnable is posted
		// so it runs after the current message, once the pager has handled the new item.
		if (itemIndex != currentIndex) {
			currentIndex = itemIndex;
			((ViewPager) imagePager.getRefreshableView()).setCurrentItem(currentIndex, false);
		}
		new Handler().post(new SelectPageRunnable(this, visibility, duration));
	}

	public void selectItem(int itemIndex) {
		// Selecting the current index does nothing. The button states are refreshed from the new
		// item before currentIndex moves, and the bar scroll and redraw are skipped when
		// barView.q() returns true.
		if (currentIndex != itemIndex) {
			imageListModel.setItemSelected(currentIndex, false);
			imageListModel.setItemSelected(itemIndex, true);
			WallpaperInfo info ;
			info = imageListModel.getItem(itemIndex);
			updateButtonStates(info);
			currentIndex = itemIndex;
			if (!barView.q()) {
				((BarListView) barView.getRefreshableView()).scrollToPosition(currentIndex, 1);
				barAdapter.notifyDataSetChanged();
			}
		}
	}

	public void scrollToItem(int itemIndex, boolean immediate) {
		// Negative indices are ignored; the scroll itself is deferred to ScrollToItemRunnable.
		if (itemIndex >= 0) {
			new Handler().post(new ScrollToItemRunnable(this, itemIndex, immediate));
		}
	}

	public void refreshData() {
		// The null checks let this run before initData has created the adapters.
		if (pagerAdapter != null)
			pagerAdapter.c();
		if (barAdapter != null)
			barAdapter.notifyDataSetChanged();
	}

	public void setPullMode(PullMode pullMode) {
		// Keeps the pager and the bar in the same pull mode.
		imagePager.setMode(pullMode);
		barView.setMode(pullMode);
	}

	public void onRefreshComplete() {
		imagePager.r();
		barView.r();
	}

	@Override
	protected void onReload(Context context) {
		// Reuses whatever order, source and index values are currently in the fields, including
		// ones just set by onNewIntent.
		showLoading();
		imageListModel.load(this, orderType, sourceId, sourceType, startIndex);
	}

}
