/*
 * Pager adapter for a looping banner that maps any pager position onto a list of items and reuses
 * page views. instantiateItem builds a page through createPageView. That method takes a view from
 * the recycled list or asks the subclass to create one, then has the subclass bind the folded item
 * to it. destroyItem detaches the view and puts it back in that list. The mutators change items
 * and call notifyDataSetChanged. Apart from setItems, those that reach the list need items to have
 * been set first.
 */
package com.norvania.androidwallpaper.views.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Reports Integer.MAX_VALUE pages while items is non-empty so the banner scrolls without an end;
 * positions are folded into the data with modulo.
 */
public abstract class BannerAdapter<T> extends PagerAdapter {
    protected List<T> items;
    /**
     * Views removed by destroyItem; createPageView reuses them first-in-first-out before it
     * creates any new view.
     */
    private List<View> recycledViews = new LinkedList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    @Override
    public int getCount() {
        return getDataSize() > 0 ? Integer.MAX_VALUE : 0;
    }

    /**
     * 获取真实数据大小
     * 
     * @return int
     */
    public int getDataSize() {
        return items != null ? items.size() : 0;
    }

    /**
     * 创建显示部件
     */
    public View createPageView(ViewGroup container, int position) {
        // Folds the pager position into the data: with 3 items, position 7 gives index 1.
        int positionIndex = getDataSize() == 0 ? 0 : (position % getDataSize());

        View view = null;
        if (recycledViews.size() == 0) {
            view = createView(container.getContext());
        } else {
            view = recycledViews.remove(0);
        }

        bindView(getItem(positionIndex), view, positionIndex);
        if (view != null) {
            container.addView(view);
        }

        return view;
    }

    public T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // edits to items show at once.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
        recycledViews.add((View) object);
    }

    public void addItems(List<T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }

        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void removeItem(T item) {
        if (item != null) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    public void removeItemAt(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<T> newItems) {
        // A null or empty list is ignored, so clearItems is the way to empty the banner.
        if (newItems == null || newItems.isEmpty()) {
            return;
        }

        items = newItems;
        notifyDataSetChanged();
    }

    public abstract View createView(Context context);

    public abstract String getTitleAt(int position);

    /**
     * 部件和数据绑定
     * 
     * @param data 数据
     * @param view 部件
     * @param position 位置
     * @return void
     */
    public abstract void bindView(T data, View view, int position);

}
