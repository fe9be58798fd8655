/*
 * Base for list adapters that keep their rows in a List and refresh the list view after changes.
 * getView forwards to the subclass's getItemView, and bindView is a separate hook that subclasses
 * call from there. add, addAll and setItems ignore null or empty input without notifying.
 */
package com.norvania.androidwallpaper.fragments.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over an items list that stays null until setItems is given a non-empty list or
 * items are added.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items;

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null when there are no items; otherwise an out-of-range index throws from the
        // list.
        return items != null && !items.isEmpty() ? items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        return getItemView(i, convertView, viewGroup);
    }

    public abstract View getItemView(int i, View convertView, ViewGroup viewGroup);

    public abstract void bindView(T t, View convertView, int position);

    public void addAll(List<T> list) {
        if (list != null && !list.isEmpty()) {
            // Calling this before setItems starts a new list.
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void add(T t) {
        if (t != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(t);
            notifyDataSetChanged();
        }
    }

    /**
     * remove, removeAt and clear expect items to be set already; on a null list they throw
     * NullPointerException.
     */
    public void remove(T t) {
        if (t != null) {
            this.items.remove(t);
            notifyDataSetChanged();
        }
    }

    public void removeAt(int position) {
        this.items.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        if (list != null && !list.isEmpty()) {
            // Adopts the caller's list itself, so later add or remove calls change that list too.
            // A null or empty list leaves the current items in place, so this method cannot clear
            // the adapter.
            this.items = list;
            notifyDataSetChanged();
        }
    }
}
