/*
 * Subclass of AlbumPagerContainerFragment that supplies fragment_album_pager_container, binds its
 * views and click handlers, and offers a builder. During onCreate this instance's notifier becomes
 * the current one so the fragment registers as its listener, and the previous notifier is restored
 * afterwards. After onViewCreated the notifier calls onViewChanged, which assigns toolbar, pager
 * and tab strip fields, routes clicks to onBackClick and onActionClick, and then calls initViews.
 * The builder returns this subclass with the collected arguments.
 */
package com.norvania.androidwallpaper.fragments.user.album;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumPagerContainerFragment_ extends AlbumPagerContainerFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration and super.onCreate use this instance's notifier, and the saved one is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Outside the onCreateView to onDestroyView window every lookup returns null.
        return (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates the container layout, unattached, only when the superclass returned no
            // view.
            rootView = inflater.inflate(R.layout.fragment_album_pager_container, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropped before super so no lookup reaches the destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the parent has seen the new view.
        viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Static builder factory; the parent's private instance method with the same name is a
     * separate method that builds the page listener.
     */
    public static FragmentBuilder_ createPageChangeListener() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields come from the layout ids, and a missing id leaves its field null.
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        toolbarIcon = (ImageView) hasViews.findViewById(R.id.toolbar_icon);
        moreButton = (ImageView) hasViews.findViewById(R.id.toolbar_more);
        baffleView = hasViews.findViewById(R.id.baffle);
        pager = (ViewPager) hasViews.findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) hasViews.findViewById(R.id.indicator);
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            }
            );
        }
        // toolbarIcon clicks go to onBackClick, which the parent overrides to leave PENDING before
        // it navigates back.
        if (toolbarIcon != null) {
            toolbarIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            }
            );
            toolbarIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            }
            );
        }
        // toolbar_more clicks go to onActionClick, which moves the status forward.
        if (moreButton != null) {
            moreButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onActionClick(view);
                }
            }
            );
        }
        // initViews runs only after every field above is set, since it uses pager, tabStrip,
        // moreButton and toolbarIcon.
        initViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<com.norvania.androidwallpaper.fragments.user.album.AlbumPagerContainerFragment_.FragmentBuilder_, com.norvania.androidwallpaper.fragments.user.album.AlbumPagerContainerFragment> {

        @Override
        public com.norvania.androidwallpaper.fragments.user.album.AlbumPagerContainerFragment build() {
            return buildFragment();
        }

        public com.norvania.androidwallpaper.fragments.user.album.AlbumPagerContainerFragment buildFragment() {
            AlbumPagerContainerFragment_ fragment_ = new AlbumPagerContainerFragment_();
            // Passes the builder's arguments to the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
