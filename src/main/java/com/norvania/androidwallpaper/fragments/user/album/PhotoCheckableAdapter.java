/*
 * Builds a PhotoCheckableItemView for each row and binds it to its Image with the adapter's
 * current checkable flag; CheckableImage copies an Image's fields and adds an isCheck flag.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.content.Context;
import android.view.View;

import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.views.lists.ViewItemAdapter;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView;
import com.norvania.androidwallpaper.views.widgets.items.PhotoCheckableItemView_;

/**
 * Grid adapter for images. Items are bound checkable or not as given to setCheckable.
 */
public class PhotoCheckableAdapter extends ViewItemAdapter<Image> {

    private boolean checkable;

    @Override
    protected View createItemView(Context context) {
        return PhotoCheckableItemView_.build(context);
    }

    @Override
    protected void bindItemView(View itemView, int position) {
        ((PhotoCheckableItemView) itemView).bind(get(position), checkable);
    }

    /**
     * Triggers no rebind, so views already bound keep their old mode until they are bound again.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public static class CheckableImage extends Image {

        public boolean isCheck;

        /**
         * Copies six fields from the source; any other Image fields keep their defaults, and
         * isCheck starts false.
         */
        public CheckableImage(Image obj) {
            pid = obj.pid;
            fid = obj.fid;
            imgUrl = obj.imgUrl;
            topImgUrl = obj.topImgUrl;
            smallImgUrl = obj.smallImgUrl;
            keyWord = obj.keyWord;
        }

    }
}
