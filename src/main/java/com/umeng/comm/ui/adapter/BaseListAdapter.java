/*
 * Holds a RecyclerView's data list and its header and footer counts, and runs every bind through
 * onBindViewHolder. Each bind looks up the data item with the header offset removed, hands it to
 * the subclass's bindItem, attaches a click listener when one is set, then styles the row with
 * ViewUtils.styleView. Each mutator that changes the list edits the same final items list and
 * calls notifyDataSetChanged, so the whole list redraws. HolderClickListener reads
 * itemClickListener directly, which is why that field is package-private.
 */
package com.umeng.comm.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.comm.core.utils.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的基础Adapter，保存数据列表以及header、footer的数量
 * 
 * @param <T>
 *            数据类型
 * @param <VH>
 *            see {@link RecyclerView.Adapter}
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * Final, so the list returned by getItems stays the one the adapter renders; it is only
     * cleared and refilled.
     */
    protected final List<T> items = new ArrayList<T>();

    /**
     * Rows before the data; getItem subtracts this from an adapter position. addHeaderView raises
     * it by one and setHeaderCount overwrites it.
     */
    int headerCount = 0;
    int footerCount = 0;
    /**
     * When null, onBindViewHolder attaches no click listener.
     */
    AdapterView.OnItemClickListener itemClickListener;
    View headerView;

    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_FOOTER = 2;


    public BaseListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Final so every subclass gets the same order: bindItem, then the click listener, then
     * styling. When itemClickListener is set, it replaces any click listener that bindItem put on
     * itemView.
     */
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        bindItem(holder, getItem(position), position);
        bindItemClick(holder, position);
        com.umeng.comm.ui.utils.ViewUtils.styleView(holder.itemView);
    }

    protected abstract void bindItem(VH holder, T data, int position);


    protected void bindItemClick(VH holder, int position) {
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new HolderClickListener(this, holder, position));
        }
    }


    /**
     * Counts only data items; headerCount and footerCount are not added here.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Removes the header rows and clamps at zero: with headerCount 1, positions 0 and 1 both
     * return items.get(0), and position 3 returns items.get(2).
     */
    public T getItem(int position) {
        int pos = Math.max(0, position - headerCount);
        return items.get(pos);
    }

    /**
     * A null or empty argument, as judged by LoginHelper.isListEmpty, leaves the list empty, and
     * the adapter is notified either way.
     */
    public void setItems(List<T> data) {
        items.clear();
        if (!LoginHelper.isListEmpty(data)) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A null item is dropped without a notification.
     */
    public void addItem(T item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addItemToFront(T item) {
        items.add(0, item);
        notifyDataSetChanged();
    }

    /**
     * Keeps the inserted list's order: adding [a, b] in front of [c] gives [a, b, c].
     */
    public void addItemsToFront(List<T> items) {
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; edits made through it do not notify the adapter.
     */
    public List<T> getItems() {
        return items;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Only the last view is kept, but each call adds one: two calls leave headerCount at 2 and
     * headerView pointing at the second view.
     */
    public void addHeaderView(View v) {
        this.headerView = v;
        headerCount ++;
    }

    public void setHeaderCount(int count) {
        headerCount = count;
    }

    public int getHeaderCount() {
        return headerCount;
    }


    public int getFooterCount() {
        return footerCount;
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

}
