/*
 * Card view holder that lists hot search keywords in a horizontal list backed by a SearchAdapter.
 * bindData replaces the adapter's items with the bound HotSearches list. Tapping an entry opens
 * the search fragment with that entry's keyword, and the more icon opens it with no keyword.
 * findViews must run before setListeners, because the listeners use the list view and the adapter
 * that findViews creates.
 */
package com.norvania.androidwallpaper.fragments.maintab.card;

import android.view.View;
import android.widget.AdapterView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.fragments.SearchFragment_;
import com.norvania.androidwallpaper.models.HotSearches;
import com.norvania.androidwallpaper.models.Image;
import com.norvania.androidwallpaper.views.widgets.HorizontalListView;

public class HotSearchCardHolder extends CardViewHolder {

    private HorizontalListView listView;
    /**
     * Created once per holder and attached to the list, so rebinding only swaps its items.
     */
    private SearchAdapter adapter;
    private View iconMore;

    public HotSearchCardHolder(View view) {
        super(view);

        findViews(view);
        setListeners();
    }

    @Override
    public void bindData(CardItem item) {
        // Null and other item types are ignored, so the previous keywords stay in the list.
        if (null != item && item instanceof HotSearches) {
            HotSearches hotSearches = (HotSearches) item;
            adapter.setItems(hotSearches.list);
        }
    }

    private void findViews(View view) {
        listView = (HorizontalListView) view.findViewById(R.id.h_listview);
        iconMore = view.findViewById(R.id.icon_more);
        adapter = new SearchAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(ScrollState scrollState) {
                // keep parents from intercepting touches while the list is scrolling
                listView.requestDisallowInterceptTouchEvent(scrollState != ScrollState.SCROLL_STATE_IDLE);
            }
        });
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes straight from the list view and indexes into the adapter's
                // current items.
                Image item = adapter.getItem(position);
                // A null item opens nothing.
                if (null != item) {
                    ((SearchFragment_.SearchFragmentBuilder) SearchFragment_.builder().arg("keyword", item.keyWord)).createFragment().pushFragment(getContext());
                }
            }
        });

        iconMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No keyword argument is set here, unlike the item click.
                SearchFragment_.builder().createFragment().pushFragment(getContext());
            }
        });
    }
}
