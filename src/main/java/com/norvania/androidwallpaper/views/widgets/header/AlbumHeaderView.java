/*
 * Shows an album's cover and size: bindAlbum hands the album's image list to bindImages, which
 * loads the first image into image and writes the list size into count, such as "12P" for twelve
 * images. Both view fields are set by AlbumHeaderView_ once its layout is inflated, so binding has
 * to happen after that.
 */
package com.norvania.androidwallpaper.views.widgets.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.ImageLoader;
import com.norvania.androidwallpaper.models.Album;
import com.norvania.androidwallpaper.models.Image;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.header_album)
public class AlbumHeaderView extends LinearLayout {

    /**
     * Null until AlbumHeaderView_.onViewChanged assigns them from the inflated layout.
     */
    @ViewById(R.id.image) public ImageView image;
    @ViewById(R.id.count) public TextView count;

    public AlbumHeaderView(Context context) {
        super(context);
    }

    public AlbumHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindAlbum(Album album) {
        // A null album changes nothing on screen.
        if(null != album) {
            bindImages(album.list);
        }
    }

    public void bindImages(List<Image> list) {
        // A null or empty list skips binding, so the previous cover and count stay visible.
        if(null != list && !list.isEmpty()) {
            // Any exception is swallowed; if loading the image throws, the count is left unchanged
            // too.
            try {
                ImageLoader.loadImage(list.get(0).getImageUrl(), image);
                count.setText(String.format("%dP", list.size()));
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
