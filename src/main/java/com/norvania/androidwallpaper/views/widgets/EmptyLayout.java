/*
 * An empty-state view that shows a message, an icon, a "go" button and an ad block. Its fields are
 * filled by the EmptyLayout_ subclass, which then calls loadAd; the ad comes from AppPrefs and its
 * block is hidden when there is none. Clicks reach onAdClick, onGoClick and onCloseClick through
 * that subclass.
 */
package com.norvania.androidwallpaper.views.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.AppPrefs;
import com.norvania.androidwallpaper.models.Ad;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_empty)
public class EmptyLayout extends RelativeLayout {

    @ViewById(R.id.empty_message)
    TextView messageView;
    @ViewById(R.id.empty_icon)
    ImageView iconView;
    @ViewById(R.id.ad_image)
    ImageView adImage;
    @ViewById(R.id.ad)
    View adView;
    @ViewById(R.id.go)
    Button goButton;

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null when AppPrefs has no replacement ad; onAdClick reads its url.
     */
    public Ad ad;

    @AfterViews
    public void loadAd() {
        ad = AppPrefs.getReplacementAd(getContext());
        if (ad != null) {
            ImageLoader.loadImage(ad.imgUrl, adImage);
        } else {
            hideAd();
        }
    }

    /**
     * Opens the ad URL in whatever activity handles ACTION_VIEW; any exception, such as no
     * matching activity or a null ad, is swallowed so the click does nothing.
     */
    @Click(R.id.ad_image)
    void onAdClick(View view) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(ad.url));
            view.getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Needs the views to be bound first, since goButton is used directly; it also makes the button
     * visible.
     */
    public void setGoClickListener(String hint, OnClickListener listener) {
        goButton.setVisibility(VISIBLE);
        goButton.setText(hint);
        this.goClickListener = listener;
    }

    private OnClickListener goClickListener;

    /**
     * Does nothing until setGoClickListener has stored a listener.
     */
    @Click(R.id.go)
    void onGoClick(View view) {
        if (goClickListener != null) {
            goClickListener.onClick(view);
        }
    }

    /**
     * Hides the whole ad block, the same as hideAd.
     */
    @Click(R.id.icon_close)
    void onCloseClick(View view) {
        adView.setVisibility(GONE);
    }

    public void hideAd() {
        adView.setVisibility(GONE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setEmptyIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }
}
