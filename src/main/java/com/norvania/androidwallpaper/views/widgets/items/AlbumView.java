/*
 * Lays out up to three images as an album preview: a single cover, a two-image pair, or a
 * three-image group, chosen by how many images are given. After a bind, exactly one of the three
 * containers is visible, and ImageLoader loads each picture into its ImageView by URL. The fields
 * are filled by AlbumView_ from the view_album layout.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.util.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_album)
public class AlbumView extends LinearLayout {
    @ViewById(R.id.img_cover)
    ImageView coverView;
    @ViewById(R.id.size_2_layout)
    View twoLayout;
    @ViewById(R.id.img_left)
    ImageView leftView;
    @ViewById(R.id.img_right)
    ImageView rightView;
    @ViewById(R.id.size_3_layout)
    View threeLayout;
    @ViewById(R.id.img_0)
    ImageView firstView;
    @ViewById(R.id.img_1)
    ImageView secondView;
    @ViewById(R.id.img_2)
    ImageView thirdView;

    public AlbumView(Context context) {
        super(context);
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAlbum(Album album) {
        bindImages(album.list);
    }

    /**
     * The count is capped at three, so a list of five images goes to bindThree and shows the first
     * three. A null list returns early, and an empty list matches no branch. In both cases the
     * views keep what they showed before.
     */
    public void bindImages(List<Image> images) {
        if (null == images) {
            return;
        }
        int size = Math.min(3, images.size());
        if (size == 3) {
            bindThree(images);
        } else if (size == 2) {
            bindTwo(images);
        } else if (size == 1) {
            bindSingle(images.get(0));
        }
    }


    /**
     * The other two containers are made INVISIBLE rather than GONE, so they keep their space and
     * the preview size does not change between modes.
     */
    private void bindThree(List<Image> images) {
        threeLayout.setVisibility(VISIBLE);
        twoLayout.setVisibility(INVISIBLE);
        coverView.setVisibility(INVISIBLE);
        loadImage(images.get(0), firstView);
        loadImage(images.get(1), secondView);
        loadImage(images.get(2), thirdView);
    }

    private void bindTwo(List<Image> images) {
        threeLayout.setVisibility(INVISIBLE);
        twoLayout.setVisibility(VISIBLE);
        coverView.setVisibility(INVISIBLE);
        loadImage(images.get(0), leftView);
        loadImage(images.get(1), rightView);
    }

    private void bindSingle(Image image) {
        threeLayout.setVisibility(INVISIBLE);
        twoLayout.setVisibility(INVISIBLE);
        coverView.setVisibility(VISIBLE);
        loadImage(image, coverView);
    }

    /**
     * A null entry is skipped, so that slot keeps its previous picture.
     */
    private void loadImage(Image image, ImageView view) {
        if (null != image) {
            ImageLoader.loadImage(image.getImageUrl(), view);
        }
    }
}
