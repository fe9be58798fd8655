/*
 * Header for an album list: setData shows one image with a name, like count, liked state and count
 * text, and keeps the image in item. The like area takes a click listener, and showLoading and
 * hideLoading swap the like count and icon for an animated loading icon. isLoading reports the
 * current state by the loading icon's visibility alone. The view fields are set by
 * AlbumListHeaderView_ after inflation, so every method here needs that to have happened.
 */
package com.norvania.androidwallpaper.views.widgets.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.models.Image;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_item_album)
public class AlbumListHeaderView extends LinearLayout {

    @ViewById(R.id.tv_name) public TextView name;
    @ViewById(R.id.image) public ImageView image;
    @ViewById(R.id.count) public TextView count;
    @ViewById(R.id.like_layout) public View likeLayout;
    @ViewById(R.id.tv_like_count) public TextView likeCount;
    @ViewById(R.id.icon_loading) public ImageView loadingIcon;
    @ViewById(R.id.icon_like) public ImageView likeIcon;

    /**
     * The image last passed to setData; null before the first call.
     */
    public Image item;

    public AlbumListHeaderView(Context context) {
        super(context);
    }

    public AlbumListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * headerImage must not be null, since its topImgUrl is read at once. count is shown exactly as
     * passed in.
     */
    public void setData(String name, int likeCount, boolean isLiked, Image headerImage, String count) {
        item = headerImage;

        ImageLoader.loadImage(headerImage.topImgUrl, image);

        // Tags the header image with index 0 under tag_index, the same key SortDetailHeaderView
        // uses for its thumbnails.
        image.setTag(R.id.tag_index, 0);
        this.name.setText(name);
        this.likeCount.setText(String.valueOf(likeCount));
        // The liked state is shown through the icon's selected state, not by changing its image.
        likeIcon.setSelected(isLiked);
        this.count.setText(count);
    }

    public void setOnLikeClickListener(OnClickListener listener) {
        likeLayout.setOnClickListener(listener);
    }

    /**
     * True between showLoading and hideLoading.
     */
    public boolean isLoading() {
        return loadingIcon.getVisibility() == VISIBLE;
    }

    /**
     * GONE makes the count and icon take no space. The cast below throws ClassCastException unless
     * the loading icon's drawable is an AnimationDrawable.
     */
    public void showLoading() {
        likeCount.setVisibility(GONE);
        likeIcon.setVisibility(GONE);
        loadingIcon.setVisibility(VISIBLE);
        ((AnimationDrawable)loadingIcon.getDrawable()).start();
    }

    /**
     * Stops the animation as the icon is hidden so it does not keep running off screen.
     */
    public void  hideLoading() {
        likeCount.setVisibility(VISIBLE);
        likeIcon.setVisibility(VISIBLE);
        loadingIcon.setVisibility(GONE);
        ((AnimationDrawable)loadingIcon.getDrawable()).stop();
    }
}
