/*
 * Base RecyclerView adapter that keeps its items in an ArrayList and leaves subclasses only to
 * build and bind the item view type V. Every mutator edits the list under a lock on the list
 * object and then calls notifyDataSetChanged, unless notifications were switched off with
 * setNotifyEnabled. onCreateViewHolder wraps the subclass's view in a plain holder, and
 * onBindViewHolder hands that view back, cast to V, together with the position.
 */
package com.norvania.androidwallpaper.fragments.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * RecyclerView的Adapter基类
 * 子类应该只需要创建包装使用的View
 */
public abstract class BaseRecyclerAdapter<T, V extends View> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so that subclasses can pass it to their item views when binding.
     */
    View.OnClickListener itemClickListener;
    private ArrayList<T> items = new ArrayList<>();
    /**
     * When false, the mutators change the list silently and the caller must notify the adapter
     * itself.
     */
    private boolean notifyEnabled = true;


    /**
     * 获取内部的items集合
     *
     * @return items
     */
    public ArrayList<T> getItems() {
        // Returns the live list, not a copy; changes made through it do not notify.
        return items;
    }

    /**
     * 根据Index获取Item，取不到时返回null
     *
     * @param position index
     * @return Item
     */
    public T getItem(int position) {
        T t = null;

        try {
            // An out-of-range position is caught here and logged, giving null instead of an
            // exception.
            t = items.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return t;
    }

    /**
     * 从第一个位置开始插入
     *
     * @param item item
     */
    public void addItem(T item) {
        // Adds at the head, so the newest item shows first.
        if (item != null)
            insertItem(item, 0);
    }

    /**
     * 插入到Index起始位置
     *
     * @param item     item
     * @param position index
     */
    public void insertItem(T item, int position) {
        if (item != null) {
            synchronized (items) {
                // A position past the end throws IndexOutOfBoundsException, which is not caught
                // here as it is in getItem.
                items.add(position, item);
            }

            if (notifyEnabled)
                notifyDataSetChanged();
        }
    }

    /**
     * 设置当前的Items为此集合，原有的Items会被清空
     *
     * @param collection items
     */
    public void setItems(Collection<? extends T> collection) {
        if (collection != null) {
            synchronized (items) {
                items.clear();
                items.addAll(collection);
            }

            if (notifyEnabled)
                notifyDataSetChanged();
        }
    }

    /**
     * 设置当前的Items为此集合，原有的Items会被清空
     *
     * @param array items
     */
    public void setItems(T... array) {
        if (array != null) {
            synchronized (items) {
                items.clear();
                // Calling with no arguments passes an empty array and so clears the list, while a
                // null array is ignored.
                Collections.addAll(items, array);
            }

            if (notifyEnabled)
                notifyDataSetChanged();
        }
    }

    /**
     * 将此集合的Items添加到基类Adapter的尾部
     *
     * @param collection items
     */
    public void addItems(Collection<? extends T> collection) {
        if (collection != null) {
            synchronized (items) {
                items.addAll(items.size(), collection);
            }

            if (notifyEnabled)
                notifyDataSetChanged();
        }
    }

    /**
     * 将此集合的items添加到基类Adapter的从第一个开始的位置
     *
     * @param collection items
     */
    public void prependItems(Collection<? extends T> collection) {
        if (collection != null) {
            synchronized (items) {
                // Builds a new list with the given items first and the old ones after: [c, d] with
                // [a, b] prepended becomes [a, b, c, d]. The field then points at the new list, so
                // a list obtained earlier from getItems is no longer the adapter's.
                ArrayList tmp = new ArrayList(collection);
                tmp.addAll(items);
                items = tmp;
            }

            if (notifyEnabled)
                notifyDataSetChanged();
        }
    }


    /**
     * 将此数组的items添加到基类Adapter的尾部
     *
     * @param array items
     */
    public void addItems(T... array) {
        if (array != null) {
            synchronized (items) {
                Collections.addAll(items, array);
            }

            if (notifyEnabled)
                notifyDataSetChanged();
        }
    }

    /**
     * 从基类Adapter删除一条数据
     *
     * @param item item
     */
    public void removeItem(T item) {
        if (item != null) {
            synchronized (items) {
                // Removes only the first element equal to the item.
                items.remove(item);
            }

            if (notifyEnabled)
                notifyDataSetChanged();
        }
    }

    /**
     * 清空基类Adapter的所有内容
     */
    public void clear() {
        synchronized (items) {
            items.clear();
        }

        if (notifyEnabled)
            notifyDataSetChanged();
    }

    /**
     * 设置Notify是否可用
     *
     * @param notifyEnabled notifyEnabled
     */
    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    /**
     * 设置基类中子项的点击监听器
     *
     * @param itemClickListener itemClickListener
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the view.
        return new RecyclerView.ViewHolder(createItemView(parent, viewType)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        /**
         * 这里需要转换下去
         */
        bindItemView((V) holder.itemView, position);
    }

    protected abstract V createItemView(ViewGroup parent, int viewType);

    protected abstract void bindItemView(V itemView, int position);


    @Override
    public int getItemCount() {
        return items.size();
    }
}
