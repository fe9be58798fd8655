/*
 * Generated AndroidAnnotations subclass that wires WallpagerPagerContainerFragment. It inflates
 * its layout when the base class returns none, binds the @ViewById fields, attaches the click
 * handlers for back, toolbar icon and more, and then calls the @AfterViews setupPager. The nested
 * builder creates instances with the builder's arguments.
 */
package com.norvania.androidwallpaper.fragments.user.wallpaper;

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

public final class WallpagerPagerContainerFragment_
    extends WallpagerPagerContainerFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is swapped in so that registerViewListener attaches this fragment
        // during onCreate. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The annotated layout is inflated only when the base class supplies no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wallpager_pager_container, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so lookups made during teardown return null.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WallpagerPagerContainerFragmentBuilder builder() {
        return new WallpagerPagerContainerFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        // Fills the annotated fields from the layout. An id missing from the layout leaves its
        // field null.
        baffle = ((View) hasViews.findViewById(R.id.baffle));
        iconButton = ((ImageView) hasViews.findViewById(R.id.toolbar_icon));
        moreButton = ((ImageView) hasViews.findViewById(R.id.toolbar_more));
        tabStrip = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.indicator));
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            });
        }
        // The @Click on the overridden onBackClick and the inherited handler both map to the
        // toolbar icon, so a listener is set twice.
        if (iconButton!= null) {
            iconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            });
            // This replaces the listener set just above, since a View keeps only one click
            // listener, so a click calls onBackClick once.
            iconButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            });
        }
        // The more button drives the delete flow through onMoreClick.
        if (moreButton!= null) {
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMoreClick(view);
                }
            });
        }
        // Runs last, because setupPager uses pager, tabStrip and the toolbar buttons assigned
        // above.
        setupPager();
    }

    public static class WallpagerPagerContainerFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public WallpagerPagerContainerFragment create() {
            // Always returns the generated subclass, so the wiring above applies.
            WallpagerPagerContainerFragment_ fragment_ = new WallpagerPagerContainerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
