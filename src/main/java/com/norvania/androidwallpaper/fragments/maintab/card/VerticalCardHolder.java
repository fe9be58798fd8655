/*
 * Card view holder for a vertical wallpaper column: up to three thumbnails and a more button that
 * opens the vertical tab. bindData stores the bound list and loads thumbnails into the slots it
 * covers. Each slot resolved from img_0 to img_2 is tagged with its index and shares one click
 * listener, which opens the detail list over the stored list at that index. Unlike the rank and
 * look-around cards, this card never hides or clears slots beyond the list.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.maintab.VerticalTabFragment_;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.VerticalColumn;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.ResourceUtils;
import com.norvania.androidwallpaper.views.widgets.SquareImageView;

import java.util.List;

public class VerticalCardHolder extends CardViewHolder{

    private View moreButton;

    private SquareImageView[] imageViews;

    /**
     * Read by the shared click listener. Null before the first bind.
     */
    private List<Image> images;

    public VerticalCardHolder(View view) {
        super(view);
        findViews(view);
        setListeners();
    }

    @Override
    public void bindData(CardItem item) {
        if(null != item && item instanceof VerticalColumn) {

            VerticalColumn card = (VerticalColumn) item;
            // Kept so clicks open the list bound last; a null list loads no thumbnails.
            this.images = card.list;
            for (int i = 0; i < imageViews.length; i++) {
                // With a two-image list, slot 2 keeps whatever it showed before.
                if (images != null && i < images.size()) {
                    ImageLoader.loadImage(images.get(i).imgUrl, imageViews[i]);
                }
            }
        }
    }

    private void findViews(View view) {
        moreButton = view.findViewById(R.id.icon_more);

        imageViews = new SquareImageView[3];
        for(int i = 0; i < imageViews.length; i++) {

            int resId = ResourceUtils.getResourceId(view.getContext(), "img_" + i);
            if (resId > 0) {
                imageViews[i] = (SquareImageView) view.findViewById(resId);
                imageViews[i].setTag(R.id.tag_position, i);
                // One listener serves all slots, and the index tag tells it which slot was tapped.
                imageViews[i].setOnClickListener(itemClickListener);
            }
        }
    }

    private void setListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerticalTabFragment_.createReloadListener().createFragment().pushFragmentWithAnim(getContext(), 0, R.anim.slide_right_out);
            }
        });
    }

    /**
     * The field initializer runs before the constructor body, so findViews attaches a non-null
     * listener.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.tag_position);
            // Tapping img_1 passes position 1 together with the stored list.
            Navigator.openDetailList(getContext(), images, 0, position, true);
        }
    };
}
