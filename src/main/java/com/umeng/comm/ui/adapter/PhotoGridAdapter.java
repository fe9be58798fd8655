/*
 * Adapts a list of picture path strings into grid cells, where the marker string
 * "add_image_path_sample" stands for an add button rather than a picture. Real paths get their
 * image loaded and a visible delete button. Pressing delete opens a confirm dialog that removes
 * the item, restores the marker if it is absent and refreshes the grid.
 */
package com.umeng.comm.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapter.feed.ItemView;
import com.umeng.comm.ui.adapter.feed.SelectedImageViewHolder;

/**
 * 发送的图片列表Adapter
 * 
 */
public class PhotoGridAdapter extends BaseAdapter2 {


    public PhotoGridAdapter(Context context) {
        super(context);
    }

    protected SelectedImageViewHolder newHolder() {
        return new SelectedImageViewHolder();
    }

    @Override
    protected void bindView(int position, ItemView holder, View convertView) {
        // The cast holds because createHolder only ever returns SelectedImageViewHolder instances.
        bindHolder(position, (SelectedImageViewHolder) holder, convertView);
    }

    @Override
    protected ItemView createHolder() {
        return newHolder();
    }

    /**
     * 显示删除图片的对话框
     * 
     * @param position 图片位置
     */
    protected void showDeleteDialog(final int position) {
        String msg = ResFinder.getString("umeng_comm_delete_photo");
        String strConfirm = ResFinder.getString("umeng_comm_text_confirm");
        String strCancel = ResFinder.getString("umeng_comm_text_cancel");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage(msg).setPositiveButton(strConfirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                getItems().remove(position);
                // Removing a picture frees a slot, so the marker is re-appended at the end; the
                // contains check keeps it from appearing twice.
                if (!items.contains("add_image_path_sample")) {
                    items.add("add_image_path_sample");
                }
                // Without this refresh the grid would keep showing the removed picture.
                PhotoGridAdapter.this.notifyDataSetChanged();
            }
        });
        builder.setNegativeButton(strCancel, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    protected void bindHolder(int position, SelectedImageViewHolder holder, View converView) {
        final String picture = (String) getItem(position);
        // The path is stored as the view's tag so the view can be matched to the item it currently
        // shows.
        holder.image.setTag(picture);
        // Any string other than the marker is treated as a picture path; the marker cell shows the
        // add drawable and no delete button.
        if (!picture.equals("add_image_path_sample")) {
            bindImage(holder, position, picture);
        } else {
            bindAddButton(holder,
                    ResFinder.getDrawable("umeng_comm_add_image"));
        }
    }

    /**
     * 绑定图片
     */
    private void bindImage(SelectedImageViewHolder holder, final int position,
            final String picture) {
        // The button is set visible here because a holder last bound to the marker cell had it set
        // to GONE.
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.image.setImageUrl(picture);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeleteDialog(position);
            }
        });
    }

    /**
     * 加载添加图片按钮
     */
    private void bindAddButton(SelectedImageViewHolder handler, Drawable drawable) {
        handler.image.setImageDrawable(drawable);
        handler.deleteButton.setVisibility(View.GONE);
    }
}
