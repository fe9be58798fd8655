/*
 * Row view for a recommended preference column with a title and an icon image; both child views
 * are assigned during layout inflation.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.PreferenceColumnModel;
import com.norvania.androidwallpaper.util.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_preference_recommend)
public class PreferenceRecommendedItemView extends RelativeLayout {
    @ViewById(R.id.title)
    TextView titleView;
    @ViewById(R.id.icon)
    ImageView iconView;

    public PreferenceRecommendedItemView(Context context) {
        super(context);
    }

    public PreferenceRecommendedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The title comes from the model, which must be non-null. The icon is loaded from a constant
     * address whatever the model holds.
     */
    public void bindModel(PreferenceColumnModel model) {
        titleView.setText(model.title);

        ImageLoader.loadImage("https://www.baidu.com/img/bd_logo1.png", iconView);
    }
}
