/*
 * Card view holder for a wall-word card: an image, the trimmed text and its date, with a more icon
 * that opens the mural tab. bindData keeps the bound WallWord in a field. An image tap opens the
 * detail list only after some WallWord has been bound, although the call passes nothing taken from
 * it.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.maintab.MuralTabFragment_;
import com.norvania.androidwallpaper.models.WallWord;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.Navigator;

public class WallWordCardHolder extends CardViewHolder {

    private ImageView imageView;
    private View iconMore;
    private TextView wallWordView;
    private TextView dateView;
    /**
     * Null until bindData receives a WallWord. The image click checks it before navigating.
     */
    private WallWord wallWord;

    public WallWordCardHolder(View view) {
        super(view);
        findViews(view);
        setListeners();
    }

    @Override
    public void bindData(CardItem item) {
        if (null != item && item instanceof WallWord) {
            wallWord = (WallWord) item;
            ImageLoader.loadImage(wallWord.imgUrl, imageView);
            // Trimmed so that leading or trailing whitespace in the data is not shown.
            wallWordView.setText(wallWord.wallword.trim());
            dateView.setText(wallWord.date);
        }
    }

    private void findViews(View view) {
        imageView = (ImageView) view.findViewById(R.id.image);
        iconMore = view.findViewById(R.id.icon_more);
        wallWordView = (TextView) view.findViewById(R.id.tv_name);
        dateView = (TextView) view.findViewById(R.id.tv_date);
    }

    private void setListeners() {
        iconMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No enter animation, with slide-right-out as the exit.
                MuralTabFragment_.builder().newFragment().pushFragmentWithAnim(getContext(), 0, R.anim.slide_right_out);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != wallWord) {
                    // The list argument is null and the other values are fixed, so the bound
                    // WallWord only gates the call.
                    Navigator.openDetailList(getContext(), null, 3, 0, true);
                }
            }
        });
    }
}
