package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.hitheme.R;

/**
 * 无数据提示view
 */
public class NetNoDataAndSettingView extends LinearLayout {

    private ImageView imageView;

    private TextView descView;

    public NetNoDataAndSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the two lookups below find its image and text.
        LayoutInflater.from(context).inflate(R.layout.bdl_tme_nodata, this, true);
        imageView = (ImageView) findViewById(R.id.nodate_img);
        descView = (TextView) findViewById(R.id.nodate_desc);
    }

    public void setNoDataInfo(int imageResId, String desc) {
        // Both views come from the inflated layout, so a layout without these ids would fail here
        // with a null view.
        imageView.setImageResource(imageResId);
        descView.setText(desc);
    }
}
