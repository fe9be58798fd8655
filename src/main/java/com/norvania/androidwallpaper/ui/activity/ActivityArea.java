/*
 * Shows a paged list of activities. onCreate binds the parallax list to an adapter, registers this
 * activity as its load-more listener and requests the first page. Each request asks ApiClient for
 * 20 items from an offset, and ActivityLoadCallback receives that offset.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.adapter.ActivityAreaAdapter;
import com.norvania.androidwallpaper.net.api.ApiClient;
import com.norvania.androidwallpaper.ui.listener.LoadMoreListener;
import com.norvania.androidwallpaper.view.ParallaxScollListView;

public class ActivityArea extends BaseActivity implements LoadMoreListener {

    ParallaxScollListView listView;
    ActivityAreaAdapter adapter;
    public ActivityArea self = this;

    public void loadActivities(int offset) {
        // Offset 0 is the first load, so the list is hidden behind the loading state; later pages
        // keep the list visible.
        if (offset == 0) {
            listView.setVisibility(View.INVISIBLE);
            showLoading();
        }
        ApiClient.getActivities(this, offset, 20, new ActivityLoadCallback(this, offset));
    }

    @Override
    public void onLoadMore() {
        // The adapter's item count is the next offset: after two pages of 20, the next request
        // starts at 40.
        loadActivities(adapter.getCount());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_layout);

        listView = (ParallaxScollListView) findViewById(R.id.activity_list);
        adapter = new ActivityAreaAdapter();
        listView.setAdapter(adapter);
        listView.setRefreshViewListener(this);

        findViewById(R.id.back_button).setOnClickListener(new ActivityBackClickListener(this));

        loadActivities(0);
    }
}
