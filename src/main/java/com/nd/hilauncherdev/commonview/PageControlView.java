/*
 * Row of page-indicator dots. setCount sets how many dots there are, and generatePageControl
 * rebuilds that many ImageViews with 3 dip side margins. setCurrentPage gives the current index
 * the selected drawable and every other dot the normal one.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.hitheme.R;

/**
 * 页码指示点
 */
public class PageControlView extends LinearLayout {

    private int count = 0;

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 重新生成count个点, current为当前页
     */
    public void generatePageControl(int current) {
        removeAllViews();
        int margin = DisplayUtils.dipToPx(getContext(), 3);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        setCurrentPage(current);
    }

    public void setCurrentPage(int current) {
        // Rebuilds when the child count differs from count, for example after setCount changed it.
        // generatePageControl then calls back here with matching counts, so the recursion stops
        // after one round.
        if (getChildCount() != count) {
            generatePageControl(current);
            return;
        }
        // A current outside 0..count-1 leaves every dot normal.
        for (int i = 0; i < count; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == current ? R.drawable.dbl_tme_lightbar_selected
                    : R.drawable.dbl_tme_lightbar_normal);
        }
    }
}
