/*
 * Base for list and grid adapters: it owns the item list and answers count and item by position.
 * In getView it either makes a new row through createItemView, createHolder and the holder's
 * inflate2, or reuses a recycled row's holder from its tag. Binding goes from bindItemView to
 * bindView, so a subclass either binds with its typed holder in bindView or overrides bindItemView
 * to do the binding itself.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.umeng.comm.ui.adapter.feed.ItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView的基础Adapter：保存数据列表，由子类创建每一项的Holder并绑定数据。
 * 
 * @param <T> 数据类型
 * @param <H> 每一项的Holder类型
 */
public abstract class BaseAdapter2<T, H extends ItemView> extends BaseAdapter {

    protected Context context;
    protected final List<T> items = new ArrayList<T>();

    public BaseAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    /**
     * The live backing list; edits to it need a notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * A new item view is created only when there is no view to recycle; a recycled view gives its
     * holder back through its tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView holder;
        if (convertView == null) {
            holder = createItemView();
            convertView = holder.inflate2(context, parent, false);
        } else {
            // The cast expects a recycled row's tag to hold its ItemView.
            holder = (ItemView) convertView.getTag();
        }
        bindItemView(position, holder, convertView);
        return convertView;
    }

    protected ItemView createItemView() {
        return createHolder();
    }

    @SuppressWarnings("unchecked")
    protected void bindItemView(int position, ItemView holder, View convertView) {
        // The unchecked cast holds as long as createItemView keeps returning what createHolder
        // made.
        bindView(position, (H) holder, convertView);
    }

    protected abstract H createHolder();

    /**
     * 绑定数据到第position项的View；子类若自己绑定{@link #bindItemView}则可不实现。
     */
    protected void bindView(int position, H holder, View convertView) {
    }
}
