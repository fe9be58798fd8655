/*
 * Shows one theme's detail page: a gallery of preview images, author, size, intro and rating, up
 * to three recommended apps, and download, pause, delete and apply controls. The theme ID comes
 * from the launching intent; the detail fetched for it reaches the UI thread through the handler,
 * which fills the gallery adapter, the text views and the page indicator. Two ThreadPool tasks run
 * in parallel with that fetch: one requests the recommended-app list and fills the slots, and the
 * other reads any existing download record for the theme. DownloadStateReceiver then keeps the
 * download controls in step with broadcasts about the theme once its detail is loaded.
 */
package com.nd.hilauncherdev.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.nd.hilauncherdev.commonview.ConfirmDialog;
import com.nd.hilauncherdev.commonview.DisplayUtils;
import com.nd.hilauncherdev.commonview.LoadingDialog;
import com.nd.hilauncherdev.commonview.PageControlView;
import com.nd.hilauncherdev.commonview.ThemeImageLoader;
import com.nd.hilauncherdev.commonview.ThemeImageLoader.ImageLoadCallback;
import com.nd.hilauncherdev.commonview.ThemePercentBarView;
import com.nd.hilauncherdev.hitheme.R;
import com.nd.hilauncherdev.shop.api6.ThemeShopUtil;
import com.nd.hilauncherdev.shop.api6.model.AppMarketItem;
import com.nd.hilauncherdev.shop.api6.model.ThemeDetail;
import com.nd.hilauncherdev.shop.api6.net.AppMarketApi;
import com.nd.hilauncherdev.shop.api6.net.ServerResult;
import com.nd.hilauncherdev.shop.api6.net.ServerDetailResult;
import com.nd.hilauncherdev.shop.api6.net.ThemeApi;
import com.nd.hilauncherdev.util.DownloadedFileChecker;
import com.nd.hilauncherdev.util.StringUtils;
import com.nd.hilauncherdev.util.ThreadPool;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ThemeShopV6DetailActivity extends Activity implements OnClickListener {

    /**
     * Handler message whose obj is the ThemeDetail returned by loadThemeDetail, or null when none
     * came back.
     */
    private static final int MSG_THEME_LOADED = 1;

    /**
     * Sent once the recommended-app request returns a non-empty list, to reveal the whole
     * recommendation area.
     */
    private static final int MSG_SHOW_RECOMMEND_APPS = 2;

    /**
     * This and the next two messages reveal recommendation slots one to three; each is sent only
     * after that slot's icon, label and tag have been set.
     */
    private static final int MSG_SHOW_RECOMMEND_APP1 = 3;

    private static final int MSG_SHOW_RECOMMEND_APP2 = 4;

    private static final int MSG_SHOW_RECOMMEND_APP3 = 5;

    private View titleHeadView;

    private TextView titleText;

    /**
     * Starts as the intent's "themeid" extra and is replaced by the loaded detail's ID; every
     * DownloadHelper call and install uses it.
     */
    private String themeId;

    /**
     * Null until MSG_THEME_LOADED succeeds; the receiver and the download branch of onApplyClick
     * do nothing while it is null.
     */
    private ThemeDetail themeDetail;

    private Gallery largeImageGallery;

    /**
     * Last gallery position pushed to the page indicator, so repeated selection callbacks for the
     * same position are skipped.
     */
    private int selectedIndex = 0;

    private RatingBar ratingBar;

    private TextView authorText, sizeText, introText;

    private LinearLayout downloadProgressLayout;

    private LoadingDialog loadingDialog;

    /**
     * Preview image size in pixels, computed once in setupViews and applied to each inflated
     * gallery item.
     */
    private int itemHeight = 0;

    private int itemWidth = 0;

    private int headerHeight = 0;

    /**
     * Written by the startup worker thread and again by onApplyClick on the UI thread.
     */
    private BaseDownloadInfo downloadInfo = null;

    private DownloadStateReceiver downloadReceiver;

    private LinearLayout deleteLayout;

    private RelativeLayout downloadButtonLayout;

    private TextView progressSizeText;
    private ThemePercentBarView progressBar;
    private Button applyButton;
    private TextView pauseText;
    private ToggleButton pauseToggle;
    private ConfirmDialog deleteDialog;
    private PageControlView pageControl;
    private LinearLayout recommendAppsLayout;
    private LinearLayout recommendApp1Layout;
    private LinearLayout recommendApp2Layout;
    private LinearLayout recommendApp3Layout;

    /**
     * Set after the first preview drawable arrives; until then getView loads only position 0.
     */
    private boolean firstImageShown = false;

    /**
     * 刷新下载进度间隔时间
     */
    private final int refreshIntervalMs = 2 * 1000;
    /**
     * Reference time subtracted from the current time in both progress refresh checks; it starts
     * at 0.
     */
    private long lastProgressUpdateTime = 0;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bdl_tme_detail);
        // Registered before the views exist; this is harmless because onReceive acts only once
        // themeDetail is set, and that happens after setupViews.
        registerDownloadReceiver();

        titleHeadView = findViewById(R.id.activity_title_head);
        titleText = (TextView) findViewById(R.id.preference_activity_title_text);
        View backImageView = findViewById(R.id.preference_activity_title_image);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getStringExtra returns null when the extra is absent; that null is then passed to the
        // network and download calls.
        themeId = getIntent().getStringExtra("themeid");
        setupViews();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; the dialog is dismissed only if still showing,
        // and any exception in this cleanup is logged instead of thrown.
        unregisterDownloadReceiver();
        try {
            if (null != loadingDialog) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view and listener, sizes the gallery items, builds the loading dialog, and
     * starts the recommended-app and download-state tasks.
     */
    public void setupViews() {
        largeImageGallery = (Gallery) findViewById(R.id.theme_shop_theme_detail_image_large);
        final ThemeImageAdapter adapter = new ThemeImageAdapter(largeImageGallery);
        // One placeholder entry makes the gallery show a single empty frame while the detail is
        // still loading.
        adapter.addPlaceholder();
        largeImageGallery.setSpacing(DisplayUtils.dipToPx(this, 15));
        largeImageGallery.setAdapter(adapter);
        largeImageGallery.setSelection(0);
        largeImageGallery.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object tag = view.getTag();
                // Only item views built after the detail loads carry a ThemeDetail tag, so taps on
                // the placeholder are ignored.
                if (null != tag && tag instanceof ThemeDetail) {
                    ArrayList<String> ulrList = ((ThemeDetail) tag).getPreviewList();
                    Intent intent = new Intent(ThemeShopV6DetailActivity.this,
                            ScrollPreviewImgActivity.class);
                    intent.putStringArrayListExtra("imageUrlList", ulrList);
                    // The tapped position is passed along so the full-screen preview opens on that
                    // same image.
                    intent.putExtra("curImagePostion", position);
                    startActivity(intent);
                }
            }

        });

        largeImageGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Accepts only in-range positions that differ from the last one, so the page
                // indicator is updated once per real change.
                if ((position >= 0 && position <= adapter.getCount() - 1)
                        && !(selectedIndex == position)) {
                    selectedIndex = position;
                    pageControl.setCurrentPage(position);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        downloadButtonLayout = (RelativeLayout) findViewById(R.id.downloadBnLayout);
        downloadProgressLayout = (LinearLayout) findViewById(R.id.downloadProgressLayout);

        applyButton = (Button) findViewById(R.id.downprocess_horizontal);
        applyButton.setOnClickListener(this);

        progressSizeText = (TextView) findViewById(R.id.progressSize);
        progressBar = (ThemePercentBarView) findViewById(R.id.downloading_progressBar);
        progressBar.setOnClickListener(this);
        authorText = (TextView) findViewById(R.id.theme_shop_theme_detail_author);
        sizeText = (TextView) findViewById(R.id.theme_shop_theme_detail_size);
        introText = (TextView) findViewById(R.id.theme_shop_theme_intro);
        ratingBar = (RatingBar) findViewById(R.id.theme_shop_theme_detail_ratingBar);
        // The bar only displays the theme's rating; it does not accept user input.
        ratingBar.setClickable(false);

        pageControl = (PageControlView) findViewById(R.id.pageControl);

        deleteLayout = (LinearLayout) findViewById(R.id.iv_delete);
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }

        });

        pauseText = (TextView) findViewById(R.id.pausetxt);
        pauseToggle = (ToggleButton) findViewById(R.id.pause);
        pauseToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means paused, so the label then offers "continue"; unchecking resumes
                // the download and restores the "pause" label.
                if (isChecked) {
                    pauseDownload();
                    pauseText.setText(getResources().getString(R.string.common_button_continue));
                } else {
                    resumeDownload();
                    pauseText.setText(getResources().getString(R.string.common_button_pause));
                }
            }

        });

        recommendAppsLayout = (LinearLayout) findViewById(R.id.theme_shop_detail_recommend_apps);
        recommendApp1Layout = (LinearLayout) findViewById(R.id.theme_shop_detail_recommend_app1);
        recommendApp2Layout = (LinearLayout) findViewById(R.id.theme_shop_detail_recommend_app2);
        recommendApp3Layout = (LinearLayout) findViewById(R.id.theme_shop_detail_recommend_app3);

        // Each slot reads its AppMarketItem from its own tag, which stays empty until the
        // recommendation task fills that slot.
        recommendApp1Layout.setOnClickListener(new RecommendAppClickListener());
        recommendApp2Layout.setOnClickListener(new RecommendAppClickListener());
        recommendApp3Layout.setOnClickListener(new RecommendAppClickListener());

        // Example: a 96 px title bar plus 80 dp (160 px at density 2) plus 25 gives a 281 px
        // header; on a 1280 px screen itemHeight is 999 and itemWidth is 999 / 1.6 = 624.
        LayoutParams lp = titleHeadView.getLayoutParams();
        headerHeight += lp.height;
        headerHeight = headerHeight + DisplayUtils.dipToPx(this, 80) + 25;
        itemHeight = DisplayUtils.getScreenHeight(this) - headerHeight;
        itemWidth = (int) (itemHeight / 1.6);

        // The dialog's callback fetches the detail through loadThemeDetail and posts the result,
        // which may be null, to the handler as MSG_THEME_LOADED, so the views are only touched on
        // the UI thread.
        loadingDialog = new LoadingDialog(this, "加载中...", new OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeDetail detail = loadThemeDetail(themeId);
                handler.obtainMessage(MSG_THEME_LOADED, detail).sendToTarget();
            }
        }, true);


        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the request is keyed by the theme ID taken from the
                // intent, not by the ID loaded later.
                ServerResult<AppMarketItem> serverResult = AppMarketApi.requestAppList(getApplicationContext(), themeId);
                if (serverResult != null && serverResult.getCsResult().isSuccess() && serverResult.itemList != null && serverResult.itemList.size() > 0){
                    Log.d("ThemeShopV6DetailActivity", serverResult.itemList.size() + "");
                    // The area is revealed as soon as the list is non-empty, even if none of its
                    // items pass the package filter below.
                    handler.sendEmptyMessage(MSG_SHOW_RECOMMEND_APPS);
                    int index = 0;
                    for (final AppMarketItem item : serverResult.itemList){
                        String packageName = item.getPackageName();
                        // Only items with one of these three package names are shown; the rest are
                        // skipped without taking a slot.
                        if ("com.calendar.UI".equals(packageName) || "cn.com.nd.s".equals(packageName) || "com.nd.desktopcontacts".equals(packageName)){
                            // The icon is downloaded here on the worker thread, so the UI runnable
                            // only assigns it.
                            final Drawable icon = ThemeImageLoader.loadDrawableFromUrl(item.getIconUrl());
                            final String label = item.getName();
                            // Copies the counter into a final variable, because index goes on
                            // changing after the runnable is posted.
                            final int slot = index;
                            // Views may only be touched on the UI thread, so the slot is filled there.
                            runOnUiThread(new Runnable() { public void run() {
                            switch (slot){
                                case 0 :
                                	((ImageView) findViewById(R.id.theme_shop_detail_recommend_app1_imageview)).setImageDrawable(icon);
                                	((TextView) findViewById(R.id.theme_shop_detail_recommend_app1_textview)).setText(label);
                                    recommendApp1Layout.setTag(item);
                                    handler.sendEmptyMessage(MSG_SHOW_RECOMMEND_APP1);
                                    break;
                                case 1 :
                                	((ImageView) findViewById(R.id.theme_shop_detail_recommend_app2_imageview)).setImageDrawable(icon);
                                	((TextView) findViewById(R.id.theme_shop_detail_recommend_app2_textview)).setText(item.getName());
                                	recommendApp2Layout.setTag(item);
                                	handler.sendEmptyMessage(MSG_SHOW_RECOMMEND_APP2);

                                    break;
                                case 2 :
                                	((ImageView) findViewById(R.id.theme_shop_detail_recommend_app3_imageview)).setImageDrawable(icon);
                                	((TextView) findViewById(R.id.theme_shop_detail_recommend_app3_textview)).setText(item.getName());
                                	recommendApp3Layout.setTag(item);
                                	handler.sendEmptyMessage(MSG_SHOW_RECOMMEND_APP3);
                                    break;
                            }
                            }});
                            // Counts only matching items and stops after the third, which matches
                            // the three slots in the switch.
                            index ++;
                            if (index > 2)
                                break;
                        }
                    }
                }
            }
        });

        // 获取当前已经下载的包
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The record is read off the UI thread; the UI is updated only when a record
                // exists, via a runnable posted to the handler.
                downloadInfo = DownloadHelper.getDownloadInfo(ThemeShopV6DetailActivity.this.getApplicationContext(), themeId);
                if (downloadInfo != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateDownloadState(downloadInfo);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取theme的详细信息
     *
     * @param themeId
     * @return ThemeDetail
     */
    private ThemeDetail loadThemeDetail(String themeId) {
        // Returns serverResult.detailItem as is; the handler treats a null detail as a load
        // failure and shows a toast.
        ServerDetailResult<ThemeDetail> serverResult = ThemeApi.requestThemeDetail(this, themeId);
        ThemeDetail detail = serverResult.detailItem;
        return detail;
    }

    /**
     * 显示theme的作者、大小、简介和评分
     *
     * @param detail
     */
    public void showThemeDetail(ThemeDetail detail) {
        // Shows author, size in megabytes, intro and rating; MSG_THEME_LOADED calls it only with a
        // non-null detail.
        String author = "作者：" + detail.getAuthor();
        authorText.setText(author);
        String size = detail.getSize();
        // The size string is a byte count; null or empty counts as 0. Example: "1234567" / 1048576
        // = 1.1774, which rounds half up to 1.18 and shows as "大小:1.18MB".
        float sizeMb = Float.parseFloat(size == null || "".equals(size) ? "0.0" : size) / 1048576f;
        float roundedSize = new BigDecimal(sizeMb).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        sizeText.setText("大小:" + roundedSize + "MB");
        String description = detail.getDescript();
        // An all-whitespace description is replaced by the "no content" string resource.
        String intro = description.trim().equals("") ? getString(R.string.theme_shop_theme_content_no) : description;
        introText.setText(intro);
        // The rating goes through a string and back to a float; if that parse fails, the error is
        // logged and the bar keeps its previous value.
        String rating = String.valueOf(detail.getRating());
        try {
            ratingBar.setRating(Float.valueOf(rating));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the recommended app's package through ThemeShopUtil; a slot whose tag is still
     * unset does nothing on click.
     */
    private class RecommendAppClickListener implements OnClickListener{
    	@Override
    	public void onClick(View v) {
    		AppMarketItem item = (AppMarketItem) v.getTag();
    		if (item != null){
    			ThemeShopUtil.launchApp(ThemeShopV6DetailActivity.this, item.getPackageName());
    		}
    	}
    }

    /**
     * Created as a field of the Activity, so it is bound to the main thread's looper and each case
     * runs on the UI thread.
     */
    private final Handler handler = new Handler() {
        /*
         * (non-Javadoc)
         *
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_THEME_LOADED:
                    ThemeDetail lastDetail = (ThemeDetail) msg.obj;
                    if (lastDetail == null) {
                        Toast.makeText(ThemeShopV6DetailActivity.this,
                                R.string.theme_shop_v6_gettheme_error,
                                Toast.LENGTH_SHORT).show();
                    } else {
                        themeDetail = lastDetail;
                        // Adopts the server's ID, so later pause, resume, delete, install and
                        // receiver matching all use it instead of the intent value.
                        themeId = themeDetail.getId();
                        titleText.setText(lastDetail.getName());
                        ThemeImageAdapter adapter = (ThemeImageAdapter) largeImageGallery.getAdapter();
                        adapter.setDetail(themeDetail);
                        adapter.notifyDataSetChanged();
                        showThemeDetail(themeDetail);
                        // The indicator gets one page per preview URL, which matches the adapter's
                        // count after setDetail, and starts on page 0.
                        pageControl.setCount(lastDetail.getPreviewList().size());
                        pageControl.generatePageControl(0);
                   }
                    break;
                case MSG_SHOW_RECOMMEND_APPS:
                    recommendAppsLayout.setVisibility(View.VISIBLE);
                    break;
                case MSG_SHOW_RECOMMEND_APP1:
                    recommendApp1Layout.setVisibility(View.VISIBLE);
                    break;
                case MSG_SHOW_RECOMMEND_APP2:
                    recommendApp2Layout.setVisibility(View.VISIBLE);
                    break;
                case MSG_SHOW_RECOMMEND_APP3:
                    recommendApp3Layout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Gallery adapter that holds one placeholder entry until setDetail swaps in the preview URLs;
     * it also loads images and tags each item view so its click and load callbacks can find it.
     */
    class ThemeImageAdapter extends BaseAdapter {
        private List<String> imageUrls = new ArrayList<String>();
        private boolean loading = true;
        private ThemeDetail detail;
        private ThemeImageLoader imageLoader;
        private Gallery gallery;

        public ThemeImageAdapter(Gallery gallery) {
            this.gallery = gallery;
            imageLoader = new ThemeImageLoader();
        }

        /**
         * Sets loading so getCount reports the single "init" entry and getView leaves the frame
         * empty.
         */
        public void addPlaceholder() {
            loading = true;
            imageUrls.add("init");
        }

        /**
         * Clears loading and replaces the list with the preview URLs; the caller has to call
         * notifyDataSetChanged afterwards.
         */
        public void setDetail(ThemeDetail detail) {
            loading = false;
            this.detail = detail;
            imageUrls.clear();
            imageUrls.addAll(this.detail.getPreviewList());
        }

        /**
         * While loading the count is 1 (the placeholder); after setDetail it is the number of
         * preview URLs.
         */
        @Override
        public int getCount() {
            return loading ? imageUrls.size() : detail == null ? 0 : imageUrls
                    .size();
        }

        @Override
        public Object getItem(int i) {
            // Items are identified only by position; getItem does not return the URL.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            PreviewHolder holder = null;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.bdl_tme_detail_large_image_item,
                        null);
                holder = new PreviewHolder(view);
                LayoutParams lp = holder.imageView.getLayoutParams();
                lp.height = itemHeight;
                lp.width = itemWidth;
                holder.imageView.setLayoutParams(lp);
                view.setTag(holder);
            } else {
                holder = (PreviewHolder) view.getTag();
            }

            // While loading, the view is returned as inflated and no image is set.
            if (loading || detail != null) {
                if (!loading) {
                    String url = "";
                    if (i < imageUrls.size()) {
                        url = (String) imageUrls.get(i);
                    }
                    // Tagging the ImageView with its URL lets the load callback find it with
                    // findViewWithTag, even if the gallery has rebound views in the meantime.
                    holder.imageView.setTag(url);
                    Drawable drawable = null;
                    // 至少把第一张预览图大图展示给用户
                    if (i == 0 || firstImageShown) {
                        drawable = imageLoader.loadDrawable(url,
                                new ImageLoadCallback() {
                                    @Override
                                    public void onImageLoaded(Drawable drawable,
                                                                 String url) {
                                        if (gallery != null) {
                                            ImageView imageView = (ImageView) gallery
                                                    .findViewWithTag(url);
                                            if (imageView != null) {
                                                if (drawable != null) {
                                                    imageView
                                                            .setImageDrawable(drawable);
                                                    AlphaAnimation ab = new AlphaAnimation(
                                                            0.7f, 1.0f);
                                                    ab.setDuration(300);
                                                    imageView.startAnimation(ab);
                                                    // The first successful image flips the flag and
                                                    // refreshes the gallery, which makes getView request
                                                    // the rest of the previews.
                                                    if (firstImageShown == false){
                                                    	firstImageShown = true;
                                                    	((ThemeImageAdapter)gallery.getAdapter()).notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                    }

                    // A null return means the drawable is not available yet, so the fallback
                    // picture stays until the callback replaces it.
                    if (null == drawable) {
                        holder.imageView
                                .setImageResource(R.drawable.bdl_tme_no_find_small);
                    } else {
                        holder.imageView.setImageDrawable(drawable);
                    }

                    // This tag replaces the holder tag; onItemClick reads it to open the preview
                    // list.
                    view.setTag(detail);
                }
            }
            return view;
        }

        /**
         * Drops the gallery reference so later load callbacks skip their update, and empties the
         * URL list and the image cache.
         */
        public void release() {
            gallery = null;
            imageUrls.clear();
            imageLoader.clearCache();
        }

        private class PreviewHolder {
            public ImageView imageView;
            public PreviewHolder(View view) {
                imageView = (ImageView) view.findViewById(R.id.largePreImg);
            }
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Only the apply button's ID is handled here; other views that share this listener do
        // nothing.
        if (v.getId() == R.id.downprocess_horizontal) {
            // 下载或者安装
            onApplyClick();
        }
    }

   

    /**
     * 暂停下载当前的任务
     */
    private void pauseDownload() {
        DownloadHelper.pauseDownload(this, themeId);
    }

    /**
     * 继续下载当前的任务
     */
    private void resumeDownload() {
        DownloadHelper.resumeDownload(this, themeId);
    }

    /**
     * 取消下载当前的任务
     */
    private void cancelDownload() {
        DownloadHelper.deleteDownload(this, themeId);
    }

    /**
     * 显示删除下载文件对话框
     */
    private void showDeleteDialog() {
        // Confirming deletes the theme's download through DownloadHelper and closes the dialog;
        // cancelling only closes it.
        deleteDialog = new ConfirmDialog(this,
                getString(R.string.common_dialog_delete_theme_tips),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadHelper.deleteDownload(ThemeShopV6DetailActivity.this, themeId);
                        deleteDialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                }
        );
        deleteDialog.show();
    }

    /**
     * 当点击应用按键的时候
     */
    private void onApplyClick() {
        // Unchecking fires the toggle listener when the state changes, so a paused download is
        // resumed and its label reset.
        pauseToggle.setChecked(false);

        // 发送启动应用标记
        if (ThemeShopUtil.shouldSendLaunchFlag(ThemeShopV6DetailActivity.this)) {
            ThemeShopUtil.setShouldSendLaunchFlag(ThemeShopV6DetailActivity.this, false);
            ThemeShopUtil.sendLaunchFlag(ThemeShopV6DetailActivity.this);
        }

        // 获取当前已经下载的包
        downloadInfo = DownloadHelper.getDownloadInfo(this, themeId);
        if (downloadInfo != null && downloadInfo.progress == 100 &&
                DownloadedFileChecker.exists(downloadInfo.getFilePath())) {
            // 如果当前存在对应的已下载的包就启动安装动作
            ThemeShopUtil.installTheme(this, downloadInfo.getFilePath(), String.valueOf(themeId));
        } else {
            // 如果没有下载的包就启动下载动作
            if (themeDetail != null){
                // Without a loaded detail there is no download URL, so the tap does nothing.
                DownloadHelper.startDownload(this, themeDetail.getId(), themeDetail.getDownloadUrl(),
                        themeDetail.getName(), themeDetail.getLargePostersUrl(), themeDetail.getCid());
            }
        }
    }
    
    /*
     * 注册下载管理器广播
     */
    private void registerDownloadReceiver() {
    	try {
    		if (null == downloadReceiver) {
    			downloadReceiver = new DownloadStateReceiver();
    		}
    		// Only broadcasts with this action reach DownloadStateReceiver; a failed registration
    		// is logged, not thrown.
    		final IntentFilter filter = new IntentFilter("com.nd.android.pandahome2_APK_DOWNLOAD_STATE");
    		registerReceiver(downloadReceiver, filter);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /*
     * 解注广播
     */
    private void unregisterDownloadReceiver() {
    	try {
    		if (null != downloadReceiver) {
    			unregisterReceiver(downloadReceiver);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /*
     * 更新下载进度显示
     */
    private void updateDownloadProgress(int percent) {
        // 100 turns the panel into the "apply" button with the delete control; any other value
        // shows the progress bar with its percentage text.
        if (percent == 100) {
            // 在该页面如果遇到100%,无需显示进度条,直接显示"应用"按钮
            downloadButtonLayout.setVisibility(View.VISIBLE);
            downloadProgressLayout.setVisibility(View.GONE);
            applyButton.setText(getString(R.string.theme_shop_theme_apply));
            applyButton.setBackgroundResource(R.drawable.bdl_tme_btn_blue_selector);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            downloadButtonLayout.setVisibility(View.GONE);
            downloadProgressLayout.setVisibility(View.VISIBLE);
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastProgressUpdateTime >= refreshIntervalMs
                    || percent == 100) {
                progressSizeText.setText(new StringBuilder(String.valueOf(percent))
                        .append("%").toString());
                progressBar.setProgress(percent);
            }
        }
    }

    /**
     * 根据下载信息更新下载状态
     *
     * @param downloadInfo
     */
    private void updateDownloadState(BaseDownloadInfo downloadInfo) {
        // A record counts as finished only if it reports 100 and the file still exists; otherwise
        // the progress panel is shown.
        if (downloadInfo.progress == 100
                && DownloadedFileChecker.exists(downloadInfo.getFilePath())) {
            // 下载完成，显示"应用"按钮
            downloadButtonLayout.setVisibility(View.VISIBLE);
            downloadProgressLayout.setVisibility(View.GONE);
            applyButton.setText(getString(R.string.theme_shop_theme_apply));
            applyButton.setBackgroundResource(R.drawable.bdl_tme_btn_blue_selector);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            // 还在下载中，显示下载进度
            if (downloadInfo.getState() == 0) {
            	// setChecked fires the toggle listener when the value changes, so this also calls
            	// resumeDownload (or pauseDownload below) through DownloadHelper.
            	pauseToggle.setChecked(false);
            }

            else if (downloadInfo.getState() == 1) {
            	pauseToggle.setChecked(true);
            }
            downloadButtonLayout.setVisibility(View.GONE);
            downloadProgressLayout.setVisibility(View.VISIBLE);
            
            // Shared refresh check: the text reads the progress followed by "%", e.g. "42%", and
            // the bar is set to the same value.
            long currentTime = System.currentTimeMillis();
			if (currentTime - lastProgressUpdateTime >= refreshIntervalMs
					|| downloadInfo.progress == 100) {
				progressSizeText.setText(new StringBuilder(
						String.valueOf(downloadInfo.progress)).append("%")
						.toString());
				progressBar.setProgress(downloadInfo.progress);
			}
        }
    }

    /*
     * 点击取消下载按钮
     */
    public void commonClick(View v) {
    	// Cancels this theme's download through DownloadHelper only when the clicked view is the
    	// cancel control.
    	if (v.getId() == R.id.cancel) {
    		cancelDownload();
    	}
    }

    /**
     * Handles download broadcasts; those without an action, without an "identification" extra, or
     * for a different theme ID are ignored.
     */
    class DownloadStateReceiver extends BroadcastReceiver {
        /*
         * (non-Javadoc)
         *
         * @see
         * android.content.BroadcastReceiver#onReceive(android.content.Context,
         * android.content.Intent)
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent.getAction())
                return;

            // A missing state reads as 6, which matches no branch below, so the broadcast only
            // passes the filters.
            int state = intent.getIntExtra("state", 6);
            String packageName = intent.getStringExtra("identification");
            // 3当成0处理。
            if (state == 3) {
                state = 0;
            }
            if (StringUtils.isEmpty(packageName)) {
                return;
            }
            // Only broadcasts for the theme on screen, matched against the loaded detail's ID,
            // change the controls.
            if (null != themeDetail
                    && packageName.equals(themeDetail.getId())) {

                if (state == 3) {
                    updateDownloadProgress(100);
                } else if (state == 0) {
                    // A missing progress extra counts as 0.
                    int progress = intent.getIntExtra("progress", 0);
                    updateDownloadProgress(progress);
                } else if (state == 7) {
                    // Shows the button panel with the "downloading" text instead of the progress
                    // bar.
                    downloadButtonLayout.setVisibility(View.VISIBLE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    applyButton.setText(getString(R.string.theme_shop_theme_downloading));
                    applyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bdl_tme_btn_blue_selector));
                } else if (state == 4) {
                	int progress = intent.getIntExtra("progress", 0);
                	updateDownloadProgress(progress);
                } else if (state == 2) {
                    // Like state 7, but it also hides the delete control and leaves the button
                    // background unchanged.
                    downloadButtonLayout.setVisibility(View.VISIBLE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.GONE);
                    applyButton.setText(getString(R.string.theme_shop_theme_downloading));
                }
            }
        }
    }

}
