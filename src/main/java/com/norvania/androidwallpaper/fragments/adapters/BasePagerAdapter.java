/*
 * Base ViewPager adapter that keeps its items in a list and reuses page views. instantiateItem
 * takes a view from the recycle pool, or asks the subclass to create one, then binds the item at
 * that position and adds the view to the pager. destroyItem detaches the view and returns it to
 * the pool. Each page's key object is its view, and every page is reported as changed, so a data
 * change rebuilds all pages.
 */
package com.norvania.androidwallpaper.fragments.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {
    protected List<T> items = new ArrayList<>();
    /**
     * Views detached by destroyItem, waiting to be rebound to another position.
     */
    private List<View> recycledViews = new LinkedList<>();

    public abstract View createView(ViewGroup container);

    public abstract void bindView(T t, View convertView, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateView(container, position);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public T getItem(int position) {
        return items != null && !items.isEmpty() ? items.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate each page after
        // notifyDataSetChanged, so rebound content matches the current items.
        return POSITION_NONE;
    }


    public View instantiateView(ViewGroup container, int position) {

        View view;

        if (recycledViews.size() == 0) {
            view = createView(container);
        } else {
            // The oldest pooled view is reused, and it still shows the last page's content, so
            // bindView must reset everything it displays.
            view = recycledViews.remove(0);
        }

        // getItem returns null on an empty list, so bindView must accept a null item.
        bindView(getItem(position), view, position);

        if (view != null)
            container.addView(view);

        return view;
    }

    /**
     * The container must be a ViewPager, because it is cast to one before the view is removed and
     * pooled.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
        recycledViews.add((View) object);
    }

    public void addAll(List<T> list) {
        if (list != null && !list.isEmpty()) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void add(T t) {
        if (t != null) {
            items.add(t);
            notifyDataSetChanged();
        }
    }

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
            // Adopts the caller's list without copying it; null or empty input keeps the current
            // items.
            this.items = list;
            notifyDataSetChanged();
        }
    }
}
