/*
 * Grid cell holder for picking images: it names the select-images grid layout and binds a square
 * image and a checkbox from it by resource name.
 */
package com.umeng.comm.ui.adapter.feed;

import android.widget.CheckBox;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.widgets.SquareImageView;

public class SelectImageViewHolder extends BaseViewHolder {
    
    public SquareImageView image;
    
    public CheckBox checkBox;

	@Override
	protected void initViews() {
		int imageId = ResFinder.getId("umeng_comm_sel_imageview");
		int checkBoxId = ResFinder.getId("umeng_comm_sel_checkbox");
		image = (SquareImageView) findView(imageId);
		checkBox = (CheckBox) findView(checkBoxId);
	}

	@Override
	protected int getLayoutRes() {
		// The layout id is resolved by name each time getLayoutRes is called.
		int resId = ResFinder.getLayout("umeng_comm_select_images_gv_item");
		return resId;
	}

}
