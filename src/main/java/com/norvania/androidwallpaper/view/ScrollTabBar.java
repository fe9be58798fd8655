/*
 * Tab bar that fills itself with a BarListView backed by a TabAdapter. setTabs wraps each string
 * in a TabItem, hands the list to the adapter and selects tab 0. Selection and item clicks go
 * through TabScrollTask and TabClickListener, both built with this bar, and itemClickListener
 * holds whatever is passed to setOnItemClickListener.
 */
package com.norvania.androidwallpaper.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScrollTabBar extends LinearLayout {
    BarListView	                          tabListView;
    TabAdapter	                          tabAdapter;
    AdapterView.OnItemClickListener	      itemClickListener;
    /**
     * Stays -1 until a tab has been selected.
     */
    int	                                  currentPosition	= -1;

    public ScrollTabBar(Context context) {
        super(context);
        initViews(context);
    }

    public ScrollTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        tabListView = new BarListView(context);
        tabAdapter = new TabAdapter();
        tabListView.setAdapter(tabAdapter);
        tabListView.setOnItemClickListener(new TabClickListener(this));
        setBackgroundResource(R.color.title_background);
        // -1 and -1 are MATCH_PARENT, so the list fills the bar.
        addView(tabListView, new LayoutParams(-1, -1));
    }

    public void clearTabs() {
        tabAdapter.clear();
    }

    /**
     * Posts to a Handler on the calling thread's Looper, so the selection runs after the current
     * message has finished, for example after setTabs has handed the new items to the adapter.
     * synchronized covers only the posting.
     */
    public synchronized void selectTab(int index) {
        new Handler().post(new TabScrollTask(this, index));
    }

    public int getCount() {
        return tabAdapter.getCount();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setTabs(List<String> contents) {
        List<TabItem> tabs = new ArrayList<>();
        for (String content : contents) {
            TabItem item = new TabItem(content);
            tabs.add(item);
        }
        tabAdapter.setItems(tabs);
        selectTab(0);
    }
}
