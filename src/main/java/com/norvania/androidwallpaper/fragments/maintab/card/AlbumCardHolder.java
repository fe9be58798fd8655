/*
 * Card view holder that shows an album as a title, a count hint and up to three thumbnails, with
 * taps leading to the album tab or to the album's detail screen. The constructor looks up the
 * views before it attaches listeners, because the listeners are set on the views found first.
 * bindData stores the bound Album in a field, and the image-layout click handler later reads that
 * field for the album's id.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.AlbumDetailFragment_;
import com.norvania.androidwallpaper.fragments.maintab.AlbumTabFragment_;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.util.ResourceUtils;

public class AlbumCardHolder extends CardViewHolder {

    private View moreButton;
    private View imageLayout;
    private TextView titleView;
    private TextView countView;

    /**
     * Three slots, filled from the resources named img_0 to img_2. A slot stays null when
     * getResourceId returns no positive id.
     */
    private ImageView[] imageViews;

    /**
     * Holds the last album bound. It stays null until bindData receives an Album, so taps on the
     * image layout do nothing before then.
     */
    private Album album;

    public AlbumCardHolder(View view) {
        super(view);

        findViews(view);
        setListeners();
    }

    @Override
    public void bindData(CardItem item) {
        // Null and items of other types leave the card as it was.
        if (null != item && item instanceof Album) {

            album = (Album) item;
            titleView.setText(album.title);
            countView.setText(album.getCountHint());

            // Slots past the album's list size are not touched, so they keep any earlier image.
            // With a two-image album, slot 2 is not reloaded.
            for (int i = 0; i < imageViews.length; i++) {
                if (i < album.list.size()) {
                    // the first slot shows the large top image, the others the small ones
                    String url = (i == 0 ? album.list.get(i).topImgUrl : album.list.get(i).smallImgUrl);
                    ImageLoader.loadImage(url, imageViews[i]);
                }
            }
        }
    }

    private void findViews(View view) {
        moreButton = view.findViewById(R.id.icon_more);
        imageLayout = view.findViewById(R.id.image_layout);
        titleView = (TextView) view.findViewById(R.id.tv_name);
        countView = (TextView) view.findViewById(R.id.count);

        imageViews = new ImageView[3];
        for (int i = 0; i < imageViews.length; i++) {
            int resId = ResourceUtils.getResourceId(view.getContext(), "img_" + i);
            if (resId > 0) {
                imageViews[i] = (ImageView) view.findViewById(resId);
            }
        }
    }

    private void setListeners() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button opens the album tab with slide-right animations whether or not
                // data is bound.
                AlbumTabFragment_.builder().create().pushFragmentWithAnim(getContext(), R.anim.slide_right_in, R.anim.slide_right_out);
            }
        });

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != album) {
                    // Passes only the album id, under the argument key album_id.
                    AlbumDetailFragment_.builder().arg("album_id", album.id).build().pushFragment(v.getContext());
                }
            }
        });
    }
}
