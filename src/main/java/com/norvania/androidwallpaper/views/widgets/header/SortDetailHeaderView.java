/*
 * Shows up to three thumbnails from a list and sends taps on any of them to a single listener.
 * bindImages fills the slots in list order and tags each with its position under tag_index, so the
 * shared listener can tell which one was tapped.
 */
package com.norvania.androidwallpaper.views.widgets.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.models.Image;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_item_sort_detail)
public class SortDetailHeaderView extends LinearLayout {

    @ViewById(R.id.img_0) public ImageView firstImage;
    @ViewById(R.id.img_1) public ImageView secondImage;
    @ViewById(R.id.img_2) public ImageView thirdImage;

    public SortDetailHeaderView(Context context) {
        super(context);
    }

    public SortDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One listener serves all three images; it can read tag_index from the clicked view. Must be
     * called after inflation.
     */
    public void setImageItemClickListener(OnClickListener listener) {
        firstImage.setOnClickListener(listener);
        secondImage.setOnClickListener(listener);
        thirdImage.setOnClickListener(listener);
    }

    public void bindImages(List<Image> images) {
        // Shows at most three images and ignores the rest. With two images, slots 0 and 1 are
        // bound and the loop breaks at i = 2, leaving the third view as it was.
        for(int i = 0; i < 3; i++) {
            // images must not be null; size() is called without a check.
            if(i >= images.size()) {
                break;
            }
            ImageView target;
            if(i == 0) {
                target = firstImage;
            } else if(i == 1) {
                target = secondImage;
            } else {
                target = thirdImage;
            }
            // The tag is set before the null check, so a null entry still gets its index but no
            // new picture is loaded.
            target.setTag(R.id.tag_index, i);

            Image beautyImage = images.get(i);
            if(null != beautyImage) {
                ImageLoader.loadImage(beautyImage.smallImgUrl, target);
            }
        }
    }
}
