/*
 * A translucent full-screen dialog that shows one ad image from an AdPop passed under the argument
 * key "bean_list". showPop and showTimed build it through the generated subclass and show it;
 * showTimed also closes it after DISMISS_DELAY_MS. populate loads the image and reveals the ad
 * container only once the image is ready, and closes the dialog if loading fails. Tapping the
 * image opens the ad's URL if it has one and then closes; the close icon only closes.
 */
package com.norvania.androidwallpaper.fragments.others;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.InterstitialAd;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.models.AdPop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_ad_pop)
public class AdPopFragment extends DialogFragment {

    /**
     * 5 * 1000 = 5000 milliseconds, so a timed popup stays open for five seconds.
     */
    public static final int DISMISS_DELAY_MS = 5 * 1000;

    @ViewById(R.id.ad_img)
    ImageView adImage;

    @ViewById(R.id.ad_view)
    RelativeLayout adView;

    AdPop pop;

    public static void showPop(FragmentManager fm, AdPop pop) {
        // arg returns the base builder type, so the cast back to AdPopFragmentBuilder is needed to
        // reach createFragment.
        AdPopFragment popFragment = ((AdPopFragment_.AdPopFragmentBuilder) AdPopFragment_.newBuilder().arg("bean_list", pop)).createFragment();
        popFragment.show(fm, "AdPop");
    }

    public static void showTimed(FragmentManager fm, AdPop pop, InterstitialAd adPop) {
        final AdPopFragment popFragment = ((AdPopFragment_.AdPopFragmentBuilder) AdPopFragment_.newBuilder().arg("bean_list", pop)).createFragment();
        popFragment.show(fm, "AdPop");

        // closes the popup on its own after the delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // dismissAllowingStateLoss is used because by the time the delay ends the host may
                // have saved its state, and a plain dismiss would then throw.
                popFragment.dismissAllowingStateLoss();
            }
        }, DISMISS_DELAY_MS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with a translucent, title-less theme lets whatever lies behind the dialog
        // show around the ad.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @AfterViews
    public void populate() {
        Bundle args = getArguments();
        // With null arguments or no AdPop, no image is requested and the ad container keeps the
        // visibility the layout gives it.
        if (args != null) {
            pop = (AdPop) args.get("bean_list");

            if (pop != null) {
                ImageLoader.loadImage(pop.imgUrl, adImage, new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        // Closing on a load error keeps the user from seeing an empty popup;
                        // returning false lets Glide still run its default failure handling.
                        dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The container becomes visible only once the image has loaded, so the
                        // popup never shows a blank frame.
                        adView.setVisibility(View.VISIBLE);
                        return false;
                    }
                });
            }
        }

        getArguments().get("bean_list");
    }

    @Click(R.id.ad_img)
    void onAdClick() {
        // A null or empty URL skips opening a link, but the dialog still closes.
        if (!TextUtils.isEmpty(pop.url)) {
            AppUtils.openUrl(getActivity(), pop.url);
        }
        dismiss();
    }

    @Click(R.id.icon_close)
    void onCloseClick() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
