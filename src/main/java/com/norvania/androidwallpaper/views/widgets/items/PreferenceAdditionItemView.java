/*
 * Row view that shows a preference column's title; the title text view is filled by layout
 * binding, which must happen before bindModel is used.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.PreferenceColumnModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_preference_addition)
public class PreferenceAdditionItemView extends RelativeLayout {
    @ViewById(R.id.title)
    TextView titleView;

    public PreferenceAdditionItemView(Context context) {
        super(context);
    }

    public PreferenceAdditionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the message rows there is no null check here, so a null model throws
     * NullPointerException.
     */
    public void bindModel(PreferenceColumnModel model) {
        titleView.setText(model.title);
    }
}
