/*
 * Shows one native ad from the Baidu mobile ads SDK inside a list. Every constructor calls loadAd,
 * which sends a request. When ads arrive, one is picked at random, list_item_adview is filled with
 * its icon, title and description, and the result is added as a child. Clicks anywhere on the view
 * are then passed to that ad, and load failures are only logged.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Logger;

import java.util.List;
import java.util.Random;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.item_insertion)
public class InsertionItemView extends FrameLayout {
    public InsertionItemView(Context context) {
        super(context);
        initAd();
    }

    public InsertionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAd();
    }

    public InsertionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAd();
    }

    private void initAd() {
        loadAd();
    }

    /**
     * The ad content is added from the listener rather than here, so the view holds no ad view
     * until onNativeLoad is called.
     */
    public void loadAd() {
        BaiduNative baidu = new BaiduNative(getContext(), "YOUR_BAIDU_AD_PLACE_ID",
                new BaiduNative.BaiduNativeNetworkListener() {

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {
                        Logger.error("ListViewActivity",
                                "onNativeFail reason:" + errorCode.name());
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> responses) {
                        // Picks one response at random: with four responses, nextInt(4) yields an
                        // index from 0 to 3.
                        NativeResponse nrAd = responses
                                .get(new Random().nextInt(responses.size()));
                        final View view = LayoutInflater.from(getContext())
                                .inflate(R.layout.list_item_adview, null);
                        ImageView imgView = (ImageView) view
                                .findViewById(R.id.img_ad_icon);
                        ImageLoader.loadImage(nrAd.getIconUrl(), imgView);

                        TextView txtTitle = (TextView) view
                                .findViewById(R.id.txt_ad_title);
                        txtTitle.setText(nrAd.getTitle());

                        TextView txtDes = (TextView) view
                                .findViewById(R.id.txt_ad_desc);
                        txtDes.setText(nrAd.getDesc());

                        // The layout was inflated with a null parent, so the layout params are
                        // given here: full width, with height wrapping the content.
                        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                        setOnAdClick(nrAd);
                    }
                });
        RequestParameters requestParameters = new RequestParameters.Builder().confirmDownloading(true).build();
        baidu.makeRequest(requestParameters);
    }

    private void setOnAdClick(final NativeResponse nrAd) {

        // The listener sits on this whole view, so a tap anywhere in it goes to the chosen ad's
        // handleClick with this view.
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                nrAd.handleClick(InsertionItemView.this);
            }
        });
    }
}
