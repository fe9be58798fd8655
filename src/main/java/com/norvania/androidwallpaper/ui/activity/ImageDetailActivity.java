/*
 * Shows one wallpaper full screen and lets the user set it as the wallpaper. readIntentExtras
 * builds a WallpaperInfo from intent extras. loadImage shows a local path directly or downloads
 * the URL with DownloadManager, and showImage records the path and displays it with ImageLoader.
 * Setting the wallpaper shows a non-cancelable progress dialog, then either uses the known pixel
 * URL or asks ApiClient for one before PixelLoader is started.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.core.ImageLoader;
import com.norvania.androidwallpaper.download.DownloadManager;
import com.norvania.androidwallpaper.net.api.ApiClient;
import com.norvania.androidwallpaper.net.model.WallpaperInfo;
import com.norvania.androidwallpaper.util.ToastUtils;

import uk.co.senab.photoview.PhotoView;

public class ImageDetailActivity extends BaseActivity {

    PhotoView photoView;
    WallpaperInfo wallpaperDetail;
    TextView setWallpaperButton;
    ProgressDialog loadingDialog;

    //供回调类调用私有的加载方法
    static void startPixelLoad(ImageDetailActivity activity, String url, int id) {
        activity.loadPixelImage(url, id);
    }

    private void loadImageFromUrl(String url) {
        showLoading();
        DownloadManager.getInstance().download(this, url, new DownloadCallback(this));
    }

    private void loadPixelImage(String url,int id) {
        new PixelLoader(this,url,id).start();
    }

    private void initViews() {
        photoView        = (PhotoView) findViewById(R.id.detail_imageView);
        setWallpaperButton = (TextView) findViewById(R.id.item_set_wallpaper);
        setWallpaperButton.setOnClickListener(createClickListener());

        readIntentExtras();
    }

    final void showImage(String imagePath) {
        // The path is stored first, so a later loadImage, for example from onReload, takes the
        // direct display branch instead of downloading again.
        wallpaperDetail.imagePath = imagePath;
        try {
            ImageLoader.displayImage(imagePath,
                    WallpaperManager.getInstance(this).getDesiredMinimumHeight(), photoView, new ImageShowCallback(this));
        } catch (OutOfMemoryError e) {
            ToastUtils.getInstance().show(R.string.out_of_memory);
            finish();
            ImageLoader.clearCache();
            System.gc();
        }
    }

    private void loadImage() {
        // A local path wins over a URL. With neither, the screen goes straight from loading to the
        // failed state.
        if (TextUtils.isEmpty(wallpaperDetail.imagePath)
                && TextUtils.isEmpty(wallpaperDetail.imageUrl)) {
            showLoading();
            showLoadFailed();
        } else if (TextUtils.isEmpty(wallpaperDetail.imagePath)) {
            loadImageFromUrl(wallpaperDetail.imageUrl);
        } else {
            showImage(wallpaperDetail.imagePath);
        }
    }

    private void readIntentExtras() {
        wallpaperDetail = new WallpaperInfo();
        // The id is -1 when the "pid" extra is absent.
        wallpaperDetail.setId(getIntent().getIntExtra("pid",-1));
        wallpaperDetail.imagePath = getIntent().getStringExtra("image_path");
        wallpaperDetail.imageUrl = getIntent().getStringExtra("image_url");
        wallpaperDetail.smallImageUrl = getIntent().getStringExtra("small_image_url");
        wallpaperDetail.pixelUrl = getIntent().getStringExtra("pic_pixel_url");
    }

    final void loadDetailInfo() {
        ApiClient.getWallpaperDetail(this, wallpaperDetail.getId(), new DetailLoadCallback(this));
    }

    private View.OnClickListener createClickListener() {
        return new SetWallpaperClickListener(this);
    }

    final void setAsWallpaper() {
        showLoadingDialog();
        // Without a pixel URL, ApiClient is asked for one using the id and the full image URL, and
        // SetWallpaperCallback continues from there.
        if(TextUtils.isEmpty(wallpaperDetail.pixelUrl)){
            ApiClient.getPixelImageUrl(this, wallpaperDetail.getId(), wallpaperDetail.imageUrl, new SetWallpaperCallback(this));
        } else {
            loadPixelImage(wallpaperDetail.pixelUrl,wallpaperDetail.getId());
        }
    }

    private void showLoadingDialog() {
        View customView = LayoutInflater.from(this).inflate(
                R.layout.view_loading, null);
        loadingDialog = new ProgressDialog(this);
        ((TextView) customView.findViewById(R.id.textView)).setText(getResources().getString(R.string.setting_wallpaper));
        // setContentView comes after show, because ProgressDialog builds its own layout when first
        // shown, which would replace a view set earlier.
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(customView);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.image_detail_page);
    }

    @Override
    protected void onReload(Context context) {
        super.onReload(context);
        // A reload repeats the same local-path, URL or failed choice as the first load.
        loadImage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        initViews();
        loadImage();
    }

    @Override
    protected void onDestroy() {
        // The bitmap is detached from the view before destruction, so the view no longer holds it.
        photoView.setImageBitmap(null);
        super.onDestroy();
        //  更好的回收一下内存
        System.gc();
    }
}
