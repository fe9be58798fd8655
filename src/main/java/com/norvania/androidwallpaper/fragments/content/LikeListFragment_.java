/*
 * Connects LikeListFragment to its fragment_liker_list layout and keeps the root view for lookups.
 * Once onViewCreated fires the per-instance notifier, onViewChanged binds toolbarTitle and
 * pullRecyclerView, routes back and toolbar icon taps to onBackClick, and calls setupRecyclerView.
 * Registration for that callback happens in onCreate, while this instance's notifier is briefly
 * the current one. A nested builder hands an arguments bundle to new instances.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LikeListFragment_ extends LikeListFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current only while registering, then puts the previous
        // one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before the view is created or after it is destroyed.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins; fragment_liker_list is inflated only when the parent returns
        // null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_liker_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so later lookups return null.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static LikeListFragmentBuilder builder() {
        return new LikeListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        // Bound here, before setupRecyclerView is called below.
        pullRecyclerView = (PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view);
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LikeListFragment_.this.onBackClick(view);
                }
            });
        }
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar_icon != null) {
            view_toolbar_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LikeListFragment_.this.onBackClick(view);
                }
            });
        }
        // Called only after both fields are assigned and the back listeners are attached.
        setupRecyclerView();
    }

    public static class LikeListFragmentBuilder extends FragmentBuilder {

        public LikeListFragment create() {
            LikeListFragment_ fragment_ = new LikeListFragment_();
            // The pid value that onViewReady reads comes from this bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

        @Override
        public Object build() {
            return create();
        }
    }
}
