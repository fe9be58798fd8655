/*
 * Subclass of AlbumCreaterFragment that supplies its layout, binds its views and click handlers,
 * and offers a builder. During onCreate it makes its own OnViewChangedNotifier the current one, so
 * registerListener adds this fragment to it. onCreateView then inflates fragment_album_creater
 * unless the parent already returned a view. After onViewCreated the notifier calls onViewChanged,
 * which looks up views inside rootView, attaches clicks and calls setupRecyclerView. Instances are
 * built through the builder returned by createReloadListener.
 */
package com.norvania.androidwallpaper.fragments.user.album;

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

public final class AlbumCreaterFragment_ extends AlbumCreaterFragment implements HasViews, OnViewChangedListener {

    /**
     * Holds the fragment's view from onCreateView until onDestroyView; findViewById searches only
     * this view.
     */
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previously current notifier. Swapping this instance's
        // notifier in around registerListener and super.onCreate sends those registrations here,
        // and restoring it afterwards leaves the outer notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Outside the onCreateView to onDestroyView window every id resolves to null, and the null
        // checks in onViewChanged then skip those bindings.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is kept; only a null result falls back to inflating the
        // layout, unattached, because the fragment manager attaches it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_album_creater, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later lookups return null rather than views from a destroyed
        // hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the hierarchy is complete when onViewChanged reads it.
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Each call returns a new builder with its own arguments.
     */
    public static FragmentBuilder_ createReloadListener() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        pullRecyclerView = (PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view);
        View view_back = hasViews.findViewById(R.id.back);
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        View view_album_creater = hasViews.findViewById(R.id.album_creater);
        // Each clickable view is optional, and a missing id leaves it unbound; back and
        // toolbar_icon both lead to onBackClick.
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            }
            );
        }
        if (view_toolbar_icon != null) {
            view_toolbar_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            }
            );
        }
        if (view_album_creater != null) {
            view_album_creater.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onCreateClicked(view);
                }
            }
            );
        }
        // Called last so the recycler setup sees pullRecyclerView and toolbarTitle already
        // assigned.
        setupRecyclerView();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<com.norvania.androidwallpaper.fragments.user.album.AlbumCreaterFragment_.FragmentBuilder_, com.norvania.androidwallpaper.fragments.user.album.AlbumCreaterFragment> {

        @Override
        public com.norvania.androidwallpaper.fragments.user.album.AlbumCreaterFragment build() {
            return buildFragment();
        }

        /**
         * Instantiates the subclass rather than AlbumCreaterFragment so the view wiring above
         * takes effect, and hands it the builder's arguments.
         */
        public com.norvania.androidwallpaper.fragments.user.album.AlbumCreaterFragment buildFragment() {
            AlbumCreaterFragment_ fragment_ = new AlbumCreaterFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
