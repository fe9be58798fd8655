/*
 * Subclass of OnlineWallpaegrFragment that supplies its view, binds its view fields and back-click
 * handlers, and builds instances with arguments. onCreate registers this fragment as the listener
 * on its own OnViewChangedNotifier, and onCreateView keeps the root view. onViewCreated then fires
 * the notifier, which calls onViewChanged. Its lookups go through findViewById and search only
 * that stored root. The chain works because the fragment lifecycle runs onCreateView before
 * onViewCreated.
 */
package com.norvania.androidwallpaper.fragments.user.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OnlineWallpaegrFragment_ extends OnlineWallpaegrFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; this fragment is registered on it in onCreate and it is
     * fired from onViewCreated.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one and returns the
        // former, so the registration below lands on it. Putting the former one back after
        // super.onCreate leaves the static state as it was before this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById( int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in onViewChanged
        // only find views while a root exists. They search this fragment's own tree, not the
        // activity's.
        return (rootView == null? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to build the view. The fallback layout is inflated
        // only when it returns null, with attachToRoot false because the fragment manager adds the
        // view to container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pull_recycler, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root makes findViewById return null once the view is gone, so no lookup
        // reaches a discarded view tree.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged after super.onViewCreated, so fields are rebound each time the view
        // is recreated.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; a view of another type under the id makes the cast
        // throw ClassCastException.
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        {
            // Both the back view and the toolbar icon call onBackClick. If either is absent from
            // the layout, its listener is simply skipped.
            View view = hasViews.findViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.toolbar_icon);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackClick(view);
                    }
                });
            }
        }
        // Called last so it already sees pullRecyclerView bound.
        setupRecyclerView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        /**
         * args is the builder's Bundle and becomes the fragment's arguments; build() returns the
         * same object typed as Object.
         */
        public OnlineWallpaegrFragment create() {
            OnlineWallpaegrFragment_ onlineWallpaegrFragment_ = new OnlineWallpaegrFragment_();
            onlineWallpaegrFragment_.setArguments(args);
            return onlineWallpaegrFragment_;
        }
    }
}
