/*
 * Shows one image file in a ZoomView, with a set-wallpaper button that the menu key slides in and
 * out. onCreate reads the "file_path" extra, decodes it, and falls back to the bundled error image
 * when decoding returns null or runs out of memory. It then hands the bitmap to the view, and
 * onDestroy recycles that same bitmap. openCropActivity either starts CropImageActivity with the
 * path at once or, when AppUtils reports it is not ready, hands the work to a background task.
 */
package com.norvania.androidwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.norvania.androidwallpaper.crop.CropImageActivity;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.AsyncTaskRunner;
import com.norvania.androidwallpaper.view.ZoomView;

/**
 * 图片缩放视图
 */
public class ImageZoomActivity extends Activity {
    private ZoomView zoomView;

    private Bitmap bitmap;
    Button setWallpaperButton;
    String filePath;

    // 动画
    private Animation showAnimation;//显示动画
    private Animation hideAnimation;//隐藏动画
    /**
     * Cleared only on the direct path in openCropActivity, after the crop screen has been started.
     */
    boolean cropPending; //裁剪等待

    final Handler handler = new ImageZoomHandler(this);

    // 页面初始化动画
    private void initAnimations() {
        // Offsets are relative to the button's own size: X stays at 0 and Y goes from one full
        // button height below its place (1.0) up to 0, so the button rises into view over 300 ms.
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);//相对自身下方上升
        showAnimation.setDuration(300);

        // Mirror of the show animation: Y runs from 0 to one button height down.
        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);//相对自身下降
        hideAnimation.setDuration(300);
    }

    final void openCropActivity(final Context context, final String filePath) {
        // When AppUtils reports the app is ready, the crop screen opens at once; otherwise
        // CropLoadCallback runs under the "TAG_TIME_CONSUMING" task tag with the same context and
        // path.
        if (AppUtils.isReadyForCrop(context)) {
            startCropActivity(context, filePath);
            cropPending = false;
        } else {
            AsyncTaskRunner.execute("TAG_TIME_CONSUMING", new CropLoadCallback(this, context, filePath));
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        zoomView = (ZoomView) findViewById(R.id.img);
        setWallpaperButton = (Button) findViewById(R.id.set_wallpaper);
        setWallpaperButton.setOnClickListener(new SetWallpaperClickListener(this));
    }

    /**
     * 启动裁剪页面
     */
    private void startCropActivity(Context context, String file_path) {
        // CropImageActivity receives the path under the same "file_path" key this activity reads
        // in onCreate.
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("file_path", file_path);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagezoom);

        initViews();
        initAnimations();

        // 显示图片
        filePath = getIntent().getStringExtra("file_path");
        try {
            // An OutOfMemoryError from decoding is caught, which leaves bitmap null so that the
            // fallback below takes over.
            bitmap = AppUtils.decodeBitmap(filePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_error);
        }
        zoomView.setBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        // 回收掉图片释放内存
        if (bitmap != null && !bitmap.isRecycled()) {
            // The isRecycled check keeps a bitmap from being recycled twice, and nulling the field
            // drops the reference.
            bitmap.recycle();
            bitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity but still falls through to the final return.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (setWallpaperButton.getVisibility() == View.VISIBLE) {
                // Any running animation is cancelled before the hide starts. Setting INVISIBLE
                // right after startAnimation still lets the slide-down play, because a parent
                // keeps drawing a child that has an animation attached.
                setWallpaperButton.clearAnimation();
                setWallpaperButton.startAnimation(hideAnimation);
                setWallpaperButton.setVisibility(View.INVISIBLE);
            } else {
                // The button is made visible before its show animation starts, so the slide-up is
                // drawn from the first frame.
                setWallpaperButton.setVisibility(View.VISIBLE);
                setWallpaperButton.clearAnimation();
                setWallpaperButton.startAnimation(showAnimation);
            }
        }
        // Every key is reported as handled, so none reaches the default Activity handling.
        return true;
    }
}
