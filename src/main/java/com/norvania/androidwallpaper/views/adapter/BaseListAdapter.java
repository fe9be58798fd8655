/*
 * A list adapter whose rows live in an internal ArrayList, so callers can fill and edit it through
 * the ordinary List methods while a ListView or GridView reads it through getCount and getItem.
 * Every List method forwards straight to that list, and getCount returns its size. None of the
 * methods here calls notifyDataSetChanged, so an attached view sees edits only after the caller
 * triggers it. A separate loading flag is set by startLoading and cleared by stopLoading for
 * callers to read.
 */
package com.norvania.androidwallpaper.views.adapter;

import android.support.annotation.NonNull;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseListAdapter<T> extends BaseAdapter implements List<T> {
    /**
     * Holds every row; all List operations of this class act on it.
     */
    private ArrayList<T> items = new ArrayList<T>();

    @Override
    public int getCount() {
        return size();
    }

    /**
     * Returns null instead of throwing when position is outside 0..size-1: the
     * IndexOutOfBoundsException from get is caught and only its stack trace is printed.
     */
    @Override
    public T getItem(int position) {
        T t = null;
        try {
            t = get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * The row position doubles as its id, so ids shift when rows are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void add(int position, T object) {
        items.add(position, object);
    }

    @Override
    public boolean add(T object) {
        return items.add(object);
    }

    @Override
    public boolean addAll(int location, Collection<? extends T> collection) {
        return items.addAll(location, collection);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        return items.addAll(collection);
    }

    /**
     * Replaces all rows in two steps; the result comes from addAll, so it is false when the new
     * collection is empty even though the old rows were removed.
     */
    public boolean setItems(Collection<? extends T> collection) {
        clear();
        return addAll(collection);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return items.containsAll(collection);
    }

    @Override
    public T get(int location) {
        return items.get(location);
    }

    @Override
    public int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        return items.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public ListIterator<T> listIterator() {
        return items.listIterator();
    }

    @Override
    @NonNull
    public ListIterator<T> listIterator(int location) {
        return items.listIterator(location);
    }

    @Override
    public T remove(int location) {
        return items.remove(location);
    }

    @Override
    public boolean remove(Object object) {
        return items.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return items.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return items.retainAll(collection);
    }

    @Override
    public T set(int location, T object) {
        return items.set(location, object);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    @NonNull
    public List<T> subList(int start, int end) {
        return items.subList(start, end);
    }

    @Override
    @NonNull
    public Object[] toArray() {
        return items.toArray();
    }

    @Override
    @NonNull
    public <T1> T1[] toArray(T1[] array) {
        return items.toArray(array);
    }

    /**
     * Written only by startLoading and stopLoading; nothing else in this class reads it besides
     * isLoading.
     */
    public boolean loading;

    public boolean isLoading() {
        return loading;
    }

    public void stopLoading() {
        loading = false;
    }

    public void startLoading() {
        loading = true;
    }
}
