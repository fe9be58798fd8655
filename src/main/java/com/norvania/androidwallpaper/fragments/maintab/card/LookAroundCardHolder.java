/*
 * Card view holder showing a grid of up to eight wallpaper thumbnails and a change button that
 * opens the look-around tab. bindData keeps the bound list in a field and shows or hides each
 * slot. Each slot that resolves carries its index as a tag and shares one click listener. That
 * listener opens the detail list at the tapped index over the stored list.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.view.View;
import android.widget.Button;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.maintab.LookAroundTabFragment_;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.LookAround;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.ResourceUtils;
import com.norvania.androidwallpaper.views.widgets.SquareImageView;

import java.util.List;

public class LookAroundCardHolder extends CardViewHolder {

    private Button changeButton;
    private SquareImageView[] imageViews;
    /**
     * List from the most recent bind, and null before any LookAround is bound. The shared listener
     * reads this field at click time, so a tap uses the list current at that moment.
     */
    private List<Image> images;

    public LookAroundCardHolder(View view) {
        super(view);
        findViews(view);
        setListeners();
    }

    @Override
    public void bindData(CardItem item) {

        if(null != item && item instanceof LookAround) {
            LookAround lookAround = (LookAround) item;
            // Stored even when null. In that case every slot that was found falls into the hide
            // branch.
            this.images = lookAround.list;
            for (int i = 0; i < imageViews.length; i++) {
                // Slots beyond the bound images are hidden so they cannot be shown or tapped.
                if (images != null && i < images.size()) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(images.get(i).imgUrl, imageViews[i]);
                } else if (imageViews[i] != null) {
                    imageViews[i].setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    private void findViews(View view) {
        changeButton = (Button) view.findViewById(R.id.btn_change);
        imageViews = new SquareImageView[8];
        for (int i = 0; i < imageViews.length; i++) {
            // image views are looked up by their resource names img_0 .. img_7
            int resId = ResourceUtils.getResourceId(view.getContext(), "img_" + i);
            if (resId > 0) {
                imageViews[i] = (SquareImageView) view.findViewById(resId);
                // The shared listener reads this index tag back. For example, tapping img_3 opens
                // the list at position 3.
                imageViews[i].setTag(R.id.tag_position, i);
                imageViews[i].setOnClickListener(itemClickListener);
            }
        }
    }

    private void setListeners() {
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookAroundTabFragment_.builder().newFragment().pushFragmentWithAnim(getContext(), 0, R.anim.slide_right_out);
            }
        });
    }

    /**
     * As a field initializer this is assigned before the constructor body runs, so findViews
     * attaches a non-null listener.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (Integer) v.getTag(R.id.tag_position);
            // Passes the current images field and the tapped index to openDetailList, and passes
            // the other arguments unchanged.
            Navigator.openDetailList(getContext(), images, 8, position, false);
        }
    };

}
