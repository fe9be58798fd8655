/*
 * Shows picture paths in a grid with a checkbox per cell and tracks the picked paths in
 * selectedPaths, seeded from the constructor's set. Binding a cell stores its holder in
 * currentHolder, hands the path to the image displayer, and makes a click on the whole cell flip
 * the checkbox and add or remove the path. Selection is capped at MAX_SELECT, and the add marker
 * is kept last when present.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.umeng.comm.core.imageloader.ImageDisplayer;
import com.umeng.comm.core.services.CommunityServiceHolder;
import com.umeng.comm.core.utils.ToastUtils;
import com.umeng.comm.ui.adapter.feed.ItemView;
import com.umeng.comm.ui.adapter.feed.SelectImageViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * 选择发送图片的适配器
 * 
 */
public class SelectImageAdapter extends BaseAdapter2 {

    /**
     * 最大选择图片数量
     */
    private static final int MAX_SELECT = 9;

    private List<String> selectedPaths = new ArrayList<String>();

    private ImageDisplayer imageCache = null;

    /**
     * Holds the cell being bound; loadImage and bindSelection read it instead of taking a
     * parameter, so they are valid only right after bindHolder sets it.
     */
    private SelectImageViewHolder currentHolder = null;

    public SelectImageAdapter(Context context, Set<String> selectedSet) {
        super(context);
        if (selectedSet != null) {
            selectedPaths.addAll(selectedSet);
        }
        imageCache = CommunityServiceHolder.getInstance().getService();
    }

    protected SelectImageViewHolder newHolder() {
        return new SelectImageViewHolder();
    }

    @Override
    protected void bindView(int position, ItemView holder, View convertView) {
        bindHolder(position, (SelectImageViewHolder) holder, convertView);
    }

    /**
     * 获取选中图片的地址
     */
    public List<String> getSelectedPaths() {
        // Returns the live list, so a caller's changes affect the adapter's later checks.
        return selectedPaths;
    }

    /**
     * 设置选中的图片
     */
    public void setSelectedPaths(Collection<String> paths) {
        selectedPaths.clear();
        selectedPaths.addAll(paths);
    }

    protected void bindHolder(int position, SelectImageViewHolder holder, View converView) {
        currentHolder = holder;
        final String path = (String) getItem(position);
        holder.image.setTag(path);
        loadImage(path);
        bindSelection(converView, path);
    }

    private void loadImage(final String path) {

        imageCache.display(path, currentHolder.image);
        imageCache.resume();
    }

    /**
     * 
     * 处理当前项的选中状态
     * 
     */
    private void bindSelection(View v, final String path) {
        final CheckBox checkBox = currentHolder.checkBox;
        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleSelection(checkBox, path);
            }
        });

        // The tick is recomputed from selectedPaths on every bind, so a reused cell does not keep
        // the previous path's state.
        checkBox.setChecked(selectedPaths.contains(path));
    }

    /**
     * 
     * 切换当前View元素的选中状态
     * 
     */
    private void toggleSelection(CheckBox box, String path) {
        // The box's current state sets the direction: unchecked means the path is added, checked
        // means it is removed.
        boolean isChecked = box.isChecked();
        if (!isChecked) {
            // 已经超过最大选中数,初始的默认的添加按钮不作为最大选中数中
            if (selectedPaths.size() >= MAX_SELECT) {
                // At the cap the marker's slot can be given up: with 8 paths plus the marker (size
                // 9), the marker is dropped and the new path becomes entry nine. With 9 real
                // paths, a toast is shown and the box stays unchecked.
                if (!selectedPaths.contains("add_image_path_sample")) {
                    ToastUtils.showToast("umeng_comm_image_overflow");
                    return;
                } else {
                    selectedPaths.remove("add_image_path_sample");
                }
            }
            // 添加图片
            selectedPaths.add(path);
            // 将添加的按钮图片依然放到最后位置
            int index = selectedPaths.indexOf("add_image_path_sample");
            // If the marker is still in the list, the new path now sits after it, so the marker is
            // moved back to the end.
            if (index >= 0 && index != selectedPaths.size() - 1) {
                selectedPaths.add(selectedPaths.remove(index));
            }
        }
        // 删除图片
        else {
            selectedPaths.remove(path);
        }

        // The box flips only after the list is updated, and not at all when the cap check returns
        // early.
        box.setChecked(!isChecked);
    }

    @Override
    protected ItemView createHolder() {
        return newHolder();
    }
}
