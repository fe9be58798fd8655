/*
 * A grid cell showing a keyword's text and image, with the image made square at a third of the
 * screen width less a small margin.
 */
package com.norvania.androidwallpaper.fragments.adapters.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Keyword;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_keyword)
public class KeywordView extends RelativeLayout {

    @ViewById(R.id.keyword_tv)
    TextView word;
    @ViewById(R.id.keyword_iv)
    ImageView icon;

    static final int COLUMN_COUNT = 3;

    public KeywordView(Context context) {
        super(context);
    }

    /**
     * object must be a Keyword or the cast throws ClassCastException; the icon is resized before
     * its load starts.
     */
    public void bind(Context context, Object object) {
        resizeIcon(context, icon);
        ImageLoader.loadImage(((Keyword) object).imgUrl, icon);
        word.setText(((Keyword) object).word);
    }

    private void resizeIcon(Context context, ImageView iconView) {
        /*获取屏幕大小获取基准 icon 尺寸*/
        int iconSize = (AppUtils.getScreenWidth(context) - AppUtils.dipToPx(context, 4.0F))/COLUMN_COUNT;
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.width = iconSize;
        params.height = iconSize;
    }
}
