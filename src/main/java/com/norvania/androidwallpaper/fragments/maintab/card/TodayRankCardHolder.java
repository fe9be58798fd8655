/*
 * Card view holder showing today's ranking as a grid of up to nine thumbnails, plus a more button
 * that opens the rank tab. bindData stores the bound list only when it is non-null, then shows or
 * hides each slot. Each slot found from img_0 to img_8 is tagged with its index and shares one
 * click listener. That listener opens the detail list over the stored list at the tapped index.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.maintab.RankTabFragment_;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.models.TodayRank;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Navigator;
import com.norvania.androidwallpaper.util.ResourceUtils;
import com.norvania.androidwallpaper.views.widgets.SquareImageView;

import java.util.List;

public class TodayRankCardHolder extends CardViewHolder {

    private View moreButton;

    private SquareImageView[] imageViews;

    /**
     * Null until a TodayRank with a non-null list is bound. A later bind with a null list keeps
     * this earlier list.
     */
    private List<Image> images;

    public TodayRankCardHolder(View view) {
        super(view);

        findViews(view);
        setListeners();
    }

    @Override
    public void bindData(CardItem item) {
        if (null != item && item instanceof TodayRank) {

            TodayRank card = (TodayRank) item;

            // When the list is null, the whole update is skipped, including visibility, so the
            // slots keep their previous state.
            if (null != card.list) {
                this.images = card.list;
                for (int i = 0; i < imageViews.length; i++) {
                    // Slots beyond the list's size are hidden so they cannot be shown or tapped.
                    if (i < images.size()) {
                        imageViews[i].setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(images.get(i).imgUrl, imageViews[i]);
                    } else if (imageViews[i] != null) {
                        imageViews[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    private void findViews(View view) {
        moreButton = view.findViewById(R.id.icon_more);

        // Nine slots, one for each resource from img_0 to img_8.
        imageViews = new SquareImageView[9];
        for (int i = 0; i < imageViews.length; i++) {

            int resId = ResourceUtils.getResourceId(view.getContext(), "img_" + i);
            if (resId > 0) {
                imageViews[i] = (SquareImageView) view.findViewById(resId);
                // The tag is the slot index. Tapping img_4 gives position 4 to the shared
                // listener.
                imageViews[i].setTag(R.id.tag_position, i);
                imageViews[i].setOnClickListener(itemClickListener);
            }
        }
    }

    private void setListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reached through createReloadListener rather than a builder, then pushed with no
                // enter animation and slide-right-out as the exit.
                RankTabFragment_.createReloadListener().createFragment().pushFragmentWithAnim(getContext(), 0, R.anim.slide_right_out);
            }
        });
    }

    /**
     * As a field initializer this is assigned before the constructor body calls findViews, so each
     * slot receives a non-null listener.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag(R.id.tag_position);
            // Unlike the other cards, this calls openDetailList with one extra int argument ahead
            // of the tapped position.
            Navigator.openDetailList(getContext(), images, 9, 1, position, true);
        }
    };
}
