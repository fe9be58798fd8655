/*
 * Launch screen that decides between a first-run guide and an ad before opening the main screen.
 * Once views are bound, it starts push if that setting is on. On first launch it adds a guide
 * fragment; otherwise it fetches ad settings, stores whether the SDK splash ad is used, and one
 * second later shows that ad or an image ad. Every path ends in enterMain or jumpToMain, and the
 * destroyed flag stops late callbacks from opening the main screen after teardown. jumpToMain and
 * the onPause/onResume overrides share canJump, so a dismissal that arrives while the screen is
 * paused waits until it is resumed.
 */
package com.norvania.androidwallpaper.activities;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Logger;
import com.norvania.androidwallpaper.fragments.GuideFragment_;
import com.norvania.androidwallpaper.models.Ad;
import com.norvania.androidwallpaper.network.ApiCallback;
import com.norvania.androidwallpaper.network.ApiClient;
import com.norvania.androidwallpaper.network.RestError;
import com.igexin.sdk.PushManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit.Call;

@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {

    /**
     * Kept as a field so the request call stays reachable while the fetch is pending.
     */
    Call<Ad> adCall;

    @ViewById(R.id.adsRl)
    RelativeLayout adContainer;

    @ViewById(R.id.splash_image)
    ImageView splashImage;

    /**
     * Set once from AppPrefs.isFirst; when true, the ad flow is skipped entirely.
     */
    private boolean showGuide = false;
    /**
     * Set in onDestroy and checked by delayed callbacks before they start the main screen.
     */
    private boolean destroyed = false;

    /**
     * Time in milliseconds that an image ad stays up before scheduleTimeout moves on.
     */
    private static final long SPLASH_DELAY_MS = 5000;
    /**
     * Two-step gate: the first jumpToMain call only arms it, and the second navigates; onPause
     * disarms it and onResume re-arms it.
     */
    public boolean canJump = false;
    String adUrl;

    @AfterViews
    public void createReloadListener() {
        if (AppPrefs.isPushMessage(this))
            PushManager.getInstance().initialize(this);

        showGuide = AppPrefs.isFirst(this);
        if (showGuide) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.splash, Fragment.instantiate(this, GuideFragment_.class.getName()))
                    .commit();
        } else {
            loadAd();
        }
    }

    /**
     * 展示百度开屏广告
     */
    private void showSplashAd() {
        SplashAdListener listener = new SplashAdListener() {

            @Override
            public void onAdDismissed() {
                Logger.verbose("RSplashActivity", "onAdDismissed");
                if (!destroyed) {
                    jumpToMain();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                Logger.verbose("RSplashActivity", "onAdFailed");
                // Skips to the main screen only when the stored setting says the SDK ad is in use;
                // loadAd writes that setting just before the ad is shown.
                if (AppPrefs.isBaiduAd(getBaseActivity())) {
                    skipAdToMain();
                }
            }

            @Override
            public void onAdPresent() {
                Logger.verbose("RSplashActivity", "onAdPresent");
            }

            @Override
            public void onAdClick() {
                Logger.verbose("RSplashActivity", "onAdClick");
            }
        };
        new SplashAd(this, adContainer, listener, "YOUR_BAIDU_AD_PLACE_ID", true);
    }

    private void jumpToMain() {
        Logger.debug("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        // For example, a dismissal while resumed finds canJump true and leaves at once; a
        // dismissal while paused sets it true, and the next onResume then calls jumpToMain and
        // leaves.
        if (canJump) {
            this.startActivity(new Intent(this, MainActivity_.class));
            this.finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops a dismissal that happens while the screen is hidden from opening the main screen
        // right away.
        canJump = false;
    }

    private void skipAdToMain() {
        enterMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            jumpToMain();
        }
        // Armed after every resume, so one later dismissal is enough to navigate.
        canJump = true;
    }

    /**
     * 渐隐启动图，动画结束后隐藏
     */
    private void fadeOutSplash() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.translucent_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                splashImage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.splashImage.startAnimation(animation);
    }

    private void loadAd() {
        adCall = ApiClient.getApi().getAdPic();
        adCall.enqueue(new ApiCallback<Ad>() {
            @Override
            public void onSuccess(final Ad ad) {
                // Kept for the click handler on the splash image.
                adUrl = ad.url;

                // The SDK ad path is chosen when data equals the literal "1"; any other value,
                // null included, selects the image path.
                boolean isBaidu = TextUtils.equals(ad.data, "1");
                AppPrefs.setBaiduAd(getBaseActivity(), isBaidu);

                // Waits 1000 ms before acting on the response, and the splash image stays on
                // screen during that wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleAd(ad);
                    }
                }, 1000);
            }

            @Override
            public void onError(RestError restError) {
                // A failed fetch goes straight to the main screen.
                enterMain();
            }
        });
    }

    private void enterMain() {
        // Guards against delayed handlers that fire after the activity has been destroyed.
        if (!destroyed) {
            startSlideActivity(MainActivity_.class);
            getBaseActivity().finish();
        }
    }

    private void handleAd(Ad ad) {
        if (TextUtils.equals(ad.data, "1")) {
            showSplashAd();
            fadeOutIfVisible();
        } else {
            // With no image URL there is nothing to show, so the main screen opens at once;
            // otherwise the image shows for SPLASH_DELAY_MS.
            if (TextUtils.isEmpty(ad.imgUrl)) {
                enterMain();
            } else {
                ImageLoader.loadImage(ad.imgUrl, splashImage);
                scheduleTimeout();
            }
        }
    }

    private void fadeOutIfVisible() {
        // Fades the splash image only if the screen is still alive and the stored flag marks the
        // SDK ad.
        if (!destroyed && AppPrefs.isBaiduAd(getBaseActivity())) {
            fadeOutSplash();
        }
    }

    private void scheduleTimeout() {
        // Opens the main screen after the delay whether or not the image was tapped; enterMain's
        // destroyed check stops a second launch once the screen is torn down.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                enterMain();
            }
        }, SPLASH_DELAY_MS);
    }

    @Click(R.id.splash_image)
    public void share() {
        // Opens the ad link stored by loadAd; before the response arrives, adUrl is still unset.
        AppUtils.openUrl(getBaseActivity(), adUrl);
    }

    @Override
    protected void onDestroy() {
        // Set before super so that any handler still queued sees the activity as finished.
        destroyed = true;
        super.onDestroy();
    }
}
