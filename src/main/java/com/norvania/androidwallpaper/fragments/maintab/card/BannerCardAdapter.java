/*
 * Supplies the pages of the banner carousel. Each page is a full-size, centre-cropped ImageView
 * that shares one click listener. Binding loads the banner image and tags the view with its Banner
 * under R.id.tag_bean, so the shared listener can tell which banner was tapped.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Banner;
import com.norvania.androidwallpaper.util.ImageLoader;

/**
 * banner的内部adapter类
 */
public class BannerCardAdapter extends com.norvania.androidwallpaper.views.widgets.banner.BannerAdapter<Banner> {
    private View.OnClickListener clickListener;//单击监听事件

    public BannerCardAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public String getTitleAt(int position) {
        // Pages carry no title text.
        return null;
    }

    @Override
    public View createView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//按比例缩放并居中裁剪
        imageView.setOnClickListener(clickListener);
        return imageView;
    }

    @Override
    public void bindView(Banner data, View view, int position) {
        ImageLoader.loadImage(data.img, (ImageView) view);
        // The tag is the only way the shared listener gets the page's data; a view without it
        // yields null on click, and the holder then ignores the tap.
        view.setTag(R.id.tag_bean, data);
    }
}
