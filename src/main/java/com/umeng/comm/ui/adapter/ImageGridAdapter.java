/*
 * Shows up to nine image thumbnails as center-cropped SquareImageView cells. getView builds a view
 * or reuses one and sets the item's thumbnail URL with shared display options. Those options use
 * the same drawable for loading and error, and the constructor fills them before any view is
 * requested.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.imageloader.DisplayOptions;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapter.feed.EmptyViewCreator;
import com.umeng.comm.ui.adapter.feed.ItemView;
import com.umeng.comm.ui.widgets.SquareImageView;

/**
 * 显示图片列表的Adapter
 */
public class ImageGridAdapter extends BaseAdapter2{
    private DisplayOptions loadOptions = new DisplayOptions();

    public ImageGridAdapter(Context context) {
        super(context);
        setDefaultImages();
    }

    protected EmptyViewCreator createHolder() {
        return new EmptyViewCreator();
    }


    @Override
    protected void bindItemView(int position, ItemView holder, View v) {
        bindEmptyView(position, (EmptyViewCreator) holder, v);
    }

    @Override
    protected ItemView createItemView() {
        return createHolder();
    }

    private void setDefaultImages() {
        loadOptions.loadingResId = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_not_found");
        loadOptions.errorResId = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE, "umeng_comm_not_found");
    }


    /**
     * Caps the row count at nine: 12 items give 9 and 5 items give 5. Items after the ninth stay
     * in the data but are never shown.
     */
    @Override
    public int getCount() {
        int count = super.getCount();
        // 最多显示9张
        return count <= 9 ? count : 9;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareImageView imageView;
        // A recycled view is cast straight to SquareImageView, so it must be a view this method
        // created.
        if (convertView == null) {
            ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            imageView = new SquareImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
        } else {
            imageView = (SquareImageView) convertView;
        }

        // Items must be ImageItem; any other type fails this cast.
        ImageItem imageItem = (ImageItem)getItem(position);
        imageView.setImageUrl(imageItem.thumbnail, loadOptions);
        return imageView;
    }

    protected void bindEmptyView(int position, EmptyViewCreator holder, View v) {

    }
}
