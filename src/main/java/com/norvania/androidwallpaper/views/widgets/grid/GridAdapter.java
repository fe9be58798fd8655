/*
 * List-backed grid adapter that holds the flags DragGrid uses while reordering and removing items.
 * Each mutator edits items and calls notifyDataSetChanged. moveItem, addItem and removePendingItem
 * also set dataChanged, while setItems leaves it alone.
 */
package com.norvania.androidwallpaper.views.widgets.grid;

import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 网格适配器。
 * 
 */
public abstract class GridAdapter<T> extends BaseAdapter {

	protected List<T> items;

	/**
	 * 拖动标志。
	 */
	protected boolean dragging = false;

	/**
	 * 数据改变标志。
	 */
	protected boolean dataChanged = false;

	/**
	 * 重排序启用标志。
	 */
	protected boolean reorderEnabled = true;
	protected int pendingRemovePosition = -1;

	protected int moveTarget;
	protected boolean moved = false;

	public void setDragging(boolean dragging) {
		this.dragging = dragging;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when it moves.
		return position;
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public void moveItem(int op, int od) {
		this.moveTarget = od;
		T item = getItem(op);
		if (item != null) {
			// Moving forward inserts after the target first, so the old index stays valid: moving
			// 1 to 3 turns [A,B,C,D] into [A,B,C,D,B], then [A,C,D,B]. Moving back inserts first,
			// which shifts the source up by one: moving 3 to 1 gives [A,D,B,C,D], then [A,D,B,C].
			if (op < od) {
				items.add(od + 1, item);
				items.remove(op);
			} else {
				items.add(od, item);
				items.remove(op + 1);
			}
			moved = true;
			dataChanged = true;
			this.notifyDataSetChanged();
		}
	}

	public void addItem(T item) {
		items.add(item);
		dataChanged = true;
		this.notifyDataSetChanged();
	}

	public List<T> getItems() {
		return items;
	}

	/**
	 * 待删除的项目。
	 */
	public void setPendingRemovePosition(int position) {
		pendingRemovePosition = position;
		this.notifyDataSetChanged();
	}

	/**
	 * 删除项目。
	 */
	public void removePendingItem() {
		// Needs setPendingRemovePosition to have set a valid index; the marker is reset to -1
		// afterwards.
		items.remove(pendingRemovePosition);
		pendingRemovePosition = -1;
		dataChanged = true;
		this.notifyDataSetChanged();
	}

	public void setItems(List<T> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public boolean isReorderEnabled() {
		return reorderEnabled;
	}

	public boolean isDataChanged() {
		return dataChanged;
	}

	public void setReorderEnabled(boolean reorderEnabled) {
		this.reorderEnabled = reorderEnabled;
	}

	/**
	 * 改变拖动项目的样式
	 */
	public abstract void styleDragItem(ViewGroup dragItemView);

}
