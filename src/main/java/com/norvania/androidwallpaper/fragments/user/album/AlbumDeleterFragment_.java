/*
 * Subclass of AlbumDeleterFragment that supplies fragment_album_deleter, binds its views and click
 * handlers, and offers a builder. During onCreate this instance's notifier becomes the current
 * one, so registerListener registers the fragment with it before the previous notifier is
 * restored. After onViewCreated the notifier calls onViewChanged, which assigns the view fields,
 * attaches the clicks and calls setupRecyclerView. The builder returns this subclass carrying the
 * arguments it collected.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumDeleterFragment_ extends AlbumDeleterFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the current notifier so it can be restored once registration and super.onCreate
        // have used this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Views resolve only inside rootView; before inflation or after onDestroyView the result
        // is null.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Falls back to inflating the deleter layout, unattached, only when the superclass
            // returned no view.
            rootView = inflater.inflate(R.layout.fragment_album_deleter, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so later lookups return null instead of stale views.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the parent has handled the new view.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ createReloadListener() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned before the click wiring, so the moreButton null check below
        // tests the value just looked up.
        pullRecyclerView = (PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view);
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        moreButton = (ImageView) hasViews.findViewById(R.id.toolbar_more);
        baffleView = hasViews.findViewById(R.id.baffle);
        View view_back = hasViews.findViewById(R.id.back);
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        // Back and toolbar_icon both go to onBackClick, and a missing id simply leaves that view
        // without a handler.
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
        // toolbar_more is the button that onEvent shows and hides, and a click on it runs
        // onDeleteClick.
        if (moreButton != null) {
            moreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onDeleteClick(view);
                }
            }
            );
        }
        // Runs last, once pullRecyclerView is assigned.
        setupRecyclerView();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<com.norvania.androidwallpaper.fragments.user.album.AlbumDeleterFragment_.FragmentBuilder_, com.norvania.androidwallpaper.fragments.user.album.AlbumDeleterFragment> {

        @Override
        public com.norvania.androidwallpaper.fragments.user.album.AlbumDeleterFragment build() {
            return buildFragment();
        }

        public com.norvania.androidwallpaper.fragments.user.album.AlbumDeleterFragment buildFragment() {
            AlbumDeleterFragment_ fragment_ = new AlbumDeleterFragment_();
            // onAttach reads the album from these arguments, so callers must put ALBUM_KEY into
            // the builder.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
