/*
 * Subclass of SearchFragment that creates its view, finds and assigns its view fields, wires the
 * click handlers and then starts the fragment's own setup. In onCreate it registers itself with
 * its own view notifier; onCreateView keeps or inflates the root view; onViewCreated then fires
 * that notifier, which calls onViewChanged. onViewChanged ends with createReloadListener, so setup
 * runs only after all fields are set. The nested builder creates instances carrying the builder's
 * argument bundle.
 */
package com.norvania.androidwallpaper.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchFragment_ extends SearchFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier during super.onCreate so the registration below
        // targets it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewNotifier(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override public View findViewById(int viewId) {
        // Returns null before onCreateView and after onDestroyView, since rootView is unset then.
        return rootView == null ? null : rootView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the view from the superclass when there is one and inflates fragment_search only
        // otherwise.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
        }
        return rootView;
    }

    @Override public void onDestroyView() {
        // Dropping the reference makes later findViewById calls return null.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewNotifier(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the superclass has handled the new view.
        viewNotifier.notifyViewChanged(this);
    }

    public static SearchFragmentBuilder builder() {
        return new SearchFragmentBuilder();
    }

    @Override public void onViewChanged(HasViews hasViews) {
        // toolbarTitle is a field inherited from the base class.
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        searchInput = (EditText) hasViews.findViewById(R.id.et_search);
        resultList = (PullRecyclerView) hasViews.findViewById(R.id.search_result_gv);
        resultLayout = (RelativeLayout) hasViews.findViewById(R.id.search_result_rl);
        cleanIcon = (ImageView) hasViews.findViewById(R.id.clean_iv);
        hotwordsGrid = (GridView) hasViews.findViewById(R.id.hotwords_pgv);
        hotKeywordLayout = (RelativeLayout) hasViews.findViewById(R.id.hot_keyword_rl);
        emptyLayout = (RelativeLayout) hasViews.findViewById(R.id.empty_view);
        historyList = (ListView) hasViews.findViewById(R.id.search_history_list);
        View view_back = hasViews.findViewById(R.id.back);
        // Each click handler is wired only when its view exists in the layout.
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    SearchFragment_.this.onBackClick(view);
                }
            });
        }
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar_icon != null) {
            // The toolbar icon and the back view both lead to onBackClick.
            view_toolbar_icon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    SearchFragment_.this.onBackClick(view);
                }
            });
        }
        if (cleanIcon != null) {
            cleanIcon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    SearchFragment_.this.clearSearchInput();
                }
            });
        }
        if (searchInput != null) {
            searchInput.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    SearchFragment_.this.onSearchInputClick();
                }
            });
        }
        View view_tv_search = hasViews.findViewById(R.id.tv_search);
        if (view_tv_search != null) {
            view_tv_search.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    SearchFragment_.this.onSearchClick(view);
                }
            });
        }
        View view_rl_search = hasViews.findViewById(R.id.rl_search);
        if (view_rl_search != null) {
            view_rl_search.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    SearchFragment_.this.onSearchBarClick();
                }
            });
        }
        // Called last, because setup uses every field assigned above.
        createReloadListener();
    }

    public static class SearchFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            return createFragment();
        }

        public SearchFragment createFragment() {
            SearchFragment_ searchFragment_ = new SearchFragment_();
            // The builder's args bundle becomes the arguments that createReloadListener reads for
            // the keyword.
            searchFragment_.setArguments(args);
            return searchFragment_;
        }
    }
}
