/*
 * Shows an image from a file path passed in the arguments, auto-scrolls it, and sets it as the
 * wallpaper in one of two ways. initCropImage reads the arguments and starts the load, and the
 * load callback may recompute whether rolling mode is allowed. Both crop buttons go through
 * saveWallpaper. It builds an Observable in createSaveObservable, runs it on an io thread and
 * handles the result on the main thread. isSaving blocks a second save until the first one reports
 * back.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.wallpaper.WallpaperSaver;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.ToastUtils;
import com.norvania.androidwallpaper.fragments.BaseFragment;
import com.norvania.androidwallpaper.views.widgets.AutoScrollImageView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

@EFragment(R.layout.fragment_crop)
public class CropImageFragment extends BaseFragment {

    String filePath;
    /**
     * Whether the rolling save is allowed. It starts from the status argument and may be
     * overwritten once the image has loaded.
     */
    boolean isRollingSupported;
    /**
     * Set for the length of a save and cleared in both result callbacks. The click handlers ignore
     * taps while it is true.
     */
    boolean isSaving;
    /**
     * When false, the loaded image's shape decides rolling support instead of the status argument.
     */
    boolean showVersion;
    @ViewById(R.id.scroll_iv)
    AutoScrollImageView scrollImage;

    @AfterViews
    void initCropImage() {
        // The loading indicator stays up until Glide reports success or failure.
        showPagerLoading(false);
        Bundle args = getArguments();
        filePath = args.getString("filepath");
        isRollingSupported = args.getInt("status", 0) == 1; // 0:单屏 or 1:双屏
        // Defaults to true, so without the key the status argument alone decides rolling support.
        showVersion = args.getBoolean("is_show_version", true);
        ImageLoader.loadImage(filePath, scrollImage, new RequestListener() {
            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                hidePagerLoading();
                // Returning false lets Glide go on with its default handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
                    boolean isFirstResource) {
                // Landscape images allow rolling: an image 2160 wide by 1920 high gives 1920 <
                // 2160, so true, while 1080 by 1920 gives false. Other drawable types keep the
                // value taken from the status argument.
                if (!showVersion && resource instanceof GlideBitmapDrawable) {
                    GlideBitmapDrawable bitmapDrawable = (GlideBitmapDrawable) resource;
                    isRollingSupported =
                            bitmapDrawable.getIntrinsicHeight() < bitmapDrawable.getIntrinsicWidth();
                }
                hidePagerLoading();
                // Auto-scroll starts only once the image is ready, never on failure.
                scrollImage.startAutoScroll();
                return false;
            }
        });
    }

    @Click(R.id.single_crop)
    void onSingleCropClick() {
        if (isSaving) {
            return;
        }
        saveWallpaper(false);
    }

    @Click(R.id.rolling_cop)
    void onRollingCropClick() {
        if (isSaving) {
            return;
        }
        // The rolling save reads the bitmap from the file. Otherwise a toast is shown and nothing
        // is saved.
        if (isRollingSupported) {
            saveWallpaper(true);
        } else {
            ToastUtils.getInstance().showToast("该壁纸只支持单屏模式！");
        }
    }

    /**
     * With fromFile set, the bitmap is decoded from filePath inside the io work; otherwise the
     * capture below is reused. Emits true after WallpaperSaver.save returns, false when no bitmap
     * is available, and an error on any thrown exception.
     */
    private Observable<Boolean> createSaveObservable(final boolean fromFile) {
        // The screen capture is taken here, on the calling main thread, before the io work starts.
        final Bitmap screenBitmap;
        if (fromFile) {
            screenBitmap = null;
        } else {
            // The drawing cache captures the image view as it is currently drawn, so a
            // single-screen save stores what the view shows, not the full file.
            scrollImage.setDrawingCacheEnabled(true);
            screenBitmap = scrollImage.getDrawingCache();
        }
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    Bitmap bitmap;
                    if (fromFile) {
                        bitmap = ImageLoader.loadBitmap(getActivity(), filePath);
                    } else {
                        bitmap = screenBitmap;
                    }
                    if (bitmap != null) {
                        WallpaperSaver.getInstance().save(getActivity(), bitmap, "", fromFile);
                        if (subscriber != null) {
                            subscriber.onNext(true);
                        }
                    } else {
                        if (subscriber != null) {
                            subscriber.onNext(false);
                        }
                    }
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    if (subscriber != null) {
                        subscriber.onError(error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (subscriber != null) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    private void saveWallpaper(final boolean fromFile) {
        // Set before the work starts, so a tap arriving while the io thread runs is ignored.
        isSaving = true;
        showPagerLoading(false);
        // The save work runs on the io scheduler and the result is handled on the main thread,
        // where the views and toasts are touched.
        createSaveObservable(fromFile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean saved) {
                hidePagerLoading();
                isSaving = false;
                if (saved) {
                    // Success closes this page and then shows the success toast.
                    popSelf();
                    ToastUtils.getInstance().showToastResource(R.string.setting_success);
                } else {
                    ToastUtils.getInstance().showToastResource(R.string.setting_fail);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hidePagerLoading();
                isSaving = false;
                ToastUtils.getInstance().showToastResource(R.string.setting_fail);
            }
        });
    }
}
