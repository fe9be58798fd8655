/*
 * A search result grid cell holding one image, made square at a third of the usable screen width,
 * with its Image bean stored as the cell's tag.
 */
package com.norvania.androidwallpaper.fragments.adapters.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.AppUtils;
import com.norvania.androidwallpaper.util.ImageLoader;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_search_result)
public class SearchResultView extends RelativeLayout {

    @ViewById(R.id.iv_result)
    public ImageView resultImage;

    static final int COLUMN_COUNT = 3;

    public SearchResultView(Context context) {
        super(context);
    }

    /**
     * Loads the bean's imgUrl; storing the bean under tag_bean lets a listener on this cell find
     * the result it shows.
     */
    public void bind(Image image) {
        resizeImage(resultImage);
        setTag(R.id.tag_bean, image);
        ImageLoader.loadImage(image.imgUrl, resultImage);
    }

    private void resizeImage(ImageView srcImage) {
        // Takes the view's own context rather than a passed one; same formula as KeywordView, e.g.
        // a width of 720 less 8 gives 712/3 = 237.
        Context context = getContext();
        /*获取屏幕大小获取基准 icon 尺寸*/
        int iconSize = (AppUtils.getScreenWidth(context) - AppUtils.dipToPx(context, 4.0F))/COLUMN_COUNT;
        ViewGroup.LayoutParams params = srcImage.getLayoutParams();
        params.width = iconSize;
        params.height = iconSize;
    }
}
