/*
 * Shows an advertisement card in the home list. Binding loads the ad image, stores the ad through
 * AppPrefs.setReplacementAd and, if the tip text is showing, fades the tip out three seconds
 * later. Clicks are wired once in the constructor. The close icon posts a PositionEvent carrying
 * the holder's stored position, and the image opens the url of whichever ad was bound last.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.maintab.HomeTabFragment;
import com.norvania.androidwallpaper.models.Ad;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.EventBusHelper;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Logger;

public class AdCardViewHolder extends CardViewHolder {
    private ImageView image;
    private TextView tipView;
    /**
     * Last ad bound. The image click listener reads its url, so what a tap opens changes each time
     * the holder is rebound.
     */
    private Ad ad;

    public AdCardViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    @Override
    public void bindData(CardItem item) {
        Logger.info("bindData  ADCard");
        // A null item leaves the previous image, ad and tip as they were.
        if (item != null) {
            // Items reaching this holder are expected to be Ad instances; any other CardItem makes
            // this cast throw ClassCastException.
            ad = (Ad) item;
            String imgUrl = ad.imgUrl;
            Logger.info("imageUrl : " + imgUrl);
            ImageLoader.loadImage(imgUrl, image);
            AppPrefs.setReplacementAd(image.getContext(), ad);
            // The hide timer is only scheduled while the tip is visible. Once the animation end
            // sets it GONE, later binds of this holder skip the timer.
            if (tipView.getVisibility() == View.VISIBLE) {

                // The no-argument Handler posts to the looper of the thread that binds, so the tip
                // fades 3000 ms later on that same thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideTipWithAnimation();
                    }
                }, 3000);
            }
        }
    }

    private void bindViews(View itemView) {
        tipView = (TextView) itemView.findViewById(R.id.tv_tip);
        image = (ImageView) itemView.findViewById(R.id.image);
        View close = itemView.findViewById(R.id.icon_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value last passed to setPosition, read at click time, so it is
                // only as current as the last setPosition call.
                EventBusHelper.post(new HomeTabFragment.PositionEvent(position));
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openUrl(getContext(), ad.url);
            }
        });
    }

    /**
     * Plays translucent_out on the tip and sets it GONE only when the animation ends, so the tip
     * keeps its layout space until the fade finishes.
     */
    private void hideTipWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.translucent_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tipView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tipView.startAnimation(animation);
    }
}
