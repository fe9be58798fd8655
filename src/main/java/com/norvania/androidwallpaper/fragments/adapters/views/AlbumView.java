/*
 * A list row that shows an album's title and exposes its checkbox image; the annotated fields stay
 * null until AlbumView_ inflates item_collection_album and looks them up, so instances come from
 * AlbumView_.build.
 */
package com.norvania.androidwallpaper.fragments.adapters.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.models.Album;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_collection_album)
public class AlbumView extends LinearLayout {
    @ViewById(R.id.album_name)
    TextView titleView;
    @ViewById(R.id.checkbox)
    ImageView checkBox;

    public AlbumView(Context context) {
        super(context);
    }

    public ImageView getCheckBox() {
        return checkBox;
    }

    public void bind(Album album) {
        titleView.setText(album.title);
    }
}
