/*
 * Subclass of GamesFragment that supplies its view, binds pullRecyclerView, toolbarTitle and two
 * back-click handlers, then runs setupRecyclerView. onCreate registers this fragment on its own
 * OnViewChangedNotifier, and onCreateView keeps the root view. onViewCreated fires the notifier,
 * which calls onViewChanged. Its lookups go through findViewById, which searches only that root. A
 * static builder creates instances with arguments.
 */
package com.norvania.androidwallpaper.fragments.user.recommend;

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

public final class GamesFragment_ extends GamesFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; this fragment is its listener after onCreate, and onViewCreated fires
     * it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current static one so the registration below lands on
        // it. The previous one is restored after super.onCreate, leaving the static state as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById( int id) {
        // Null before onCreateView and after onDestroyView; otherwise the search covers only this
        // fragment's own view tree.
        return (rootView == null? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may build the view. Only a null result falls back to inflating
        // layout_pull_recycler, with attachToRoot false since the fragment manager attaches the
        // view to container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_pull_recycler, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root keeps findViewById from returning views of a destroyed tree.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super.onViewCreated and repeats for every recreated view.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null; a different view type under the id makes the cast
        // throw ClassCastException.
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        {
            // The back view and the toolbar icon both call onBackClick. Either one may be absent,
            // in which case no listener is attached.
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
        // Runs after the fields above are bound, so pullRecyclerView is already set when it
        // starts.
        setupRecyclerView();
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        /**
         * The builder's args Bundle becomes the fragment's arguments; build() returns this same
         * instance.
         */
        public GamesFragment create() {
            GamesFragment_ gamesFragment_ = new GamesFragment_();
            gamesFragment_.setArguments(args);
            return gamesFragment_;
        }
    }
}
