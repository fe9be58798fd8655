/*
 * Shows one album as a list row: an AlbumView thumbnail group, the title, a like count with a like
 * icon, and an image count hint. The widget fields are assigned by AlbumItemView_ after it
 * inflates item_album, so bind and setEditable need an instance built through that subclass.
 */
package com.norvania.androidwallpaper.views.widgets.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Album;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_album)
public class AlbumItemView extends LinearLayout {
    @ViewById(R.id.album)
    AlbumView albumView;
    @ViewById(R.id.tv_name)
    TextView nameView;
    @ViewById(R.id.tv_like_count)
    TextView likeCountView;
    @ViewById(R.id.icon_like)
    ImageView likeIcon;
    @ViewById(R.id.editer)
    ImageView editerIcon;
    @ViewById(R.id.count)
    TextView countView;


    public AlbumItemView(Context context) {
        super(context);
    }

    public AlbumItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null album is ignored, so the row keeps whatever it showed before. The album is stored as
     * the view's own tag, so code that holds only the view can get the bound album back.
     */
    public void bind(Album album) {
        if (null != album) {
            setTag(album);
            albumView.bindImages(album.list);

            likeCountView.setText(String.valueOf(album.likeCount));
            nameView.setText(album.title);
            likeIcon.setSelected(album.isLiked());
            countView.setText(album.getCountHint());
        }
    }

    public void setEditable(boolean editable) {
        // Switches into edit mode, or back out of it when editable is false.
        if (editable) {
            // INVISIBLE keeps the like views' space, so the row does not shift while editing.
            // Leaving edit mode uses GONE for the edit icon, which frees its space.
            likeCountView.setVisibility(INVISIBLE);
            likeIcon.setVisibility(INVISIBLE);
            editerIcon.setVisibility(VISIBLE);
        } else {
            likeCountView.setVisibility(VISIBLE);
            likeIcon.setVisibility(VISIBLE);
            editerIcon.setVisibility(GONE);
        }
    }
}
