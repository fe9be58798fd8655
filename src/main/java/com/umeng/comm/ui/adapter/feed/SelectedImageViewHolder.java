/*
 * Cell holder for already-selected images: initViews binds a square image and a delete button
 * found by resource name, and getLayoutRes names the cell layout.
 */
package com.umeng.comm.ui.adapter.feed;

import android.view.View;
import android.widget.ImageView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.widgets.SquareImageView;

public class SelectedImageViewHolder extends BaseViewHolder {

    public SquareImageView image;

    public ImageView deleteButton;

    @Override
    protected void initViews() {
        int imageId = ResFinder.getId("umeng_comm_image_selected");
        int deleteId = ResFinder.getId("umeng_comm_image_delete");
        image = (SquareImageView) findView(imageId);
        deleteButton = (ImageView) findView(deleteId);
        // Forces the button to show each time initViews runs, overriding any visibility the layout
        // declares.
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutRes() {
        int resId = ResFinder.getLayout("umeng_comm_image_selected_item");
        return resId;
    }

}
