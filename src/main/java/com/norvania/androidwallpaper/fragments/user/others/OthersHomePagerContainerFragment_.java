/*
 * A concrete subclass of the container that inflates its layout, binds the header, pager and tab
 * views, and connects the click handlers; its builder creates instances of this class. The
 * notifier swap in onCreate registers the fragment, and the notification sent from onViewCreated
 * drives onViewChanged. onViewChanged ends with initViews, so the pages and header are set up only
 * after every view field has been assigned. findViewById resolves only against the stored root.
 */
package com.norvania.androidwallpaper.fragments.user.others;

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

public final class OthersHomePagerContainerFragment_
        extends OthersHomePagerContainerFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this one is installed around
        // registration and super.onCreate and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null outside the interval from onCreateView to onDestroyView.
        return (rootView==null)?null:rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_others_home_pager_container, unattached, when the
        // parent returns no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_others_home_pager_container, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root keeps lookups from reaching the destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only after the parent's own view setup has finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view field is assigned before any listener is attached or initViews runs; a view
        // the layout lacks stays null.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        focusButton = ((ImageView) hasViews.findViewById(R.id.focus));
        fansCount = ((TextView) hasViews.findViewById(R.id.fans));
        userIcon = ((ImageView) hasViews.findViewById(R.id.user_icon));
        attentionCount = ((TextView) hasViews.findViewById(R.id.attention));
        userBrief = ((TextView) hasViews.findViewById(R.id.user_brief));
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        tabStrip = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.indicator));
        // The back button and the toolbar icon both lead to onBackClick, each only when present.
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View _view) {
                    OthersHomePagerContainerFragment_.this.onBackClick(_view);
                }
            });
        }
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar_icon != null) {
            view_toolbar_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View _view) {
                    OthersHomePagerContainerFragment_.this.onBackClick(_view);
                }
            });
        }
        // user_about opens onAboutClicked, which pushes the about pager built from this fragment's
        // arguments.
        View view_user_about = hasViews.findViewById(R.id.user_about);
        if (view_user_about != null) {
            view_user_about.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View _view) {
                    OthersHomePagerContainerFragment_.this.onAboutClicked(_view);
                }
            });
        }
        // Reuses the focusButton field bound above rather than looking the view up again.
        if (focusButton != null) {
            focusButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View _view) {
                    OthersHomePagerContainerFragment_.this.onFocusClicked(_view);
                }
            });
        }
        // Last step: initViews uses pager, tabStrip and the header views, so it depends on every
        // assignment above.
        initViews();
    }

    public static OthersHomePagerContainerFragmentBuilder builder() {
        return new OthersHomePagerContainerFragmentBuilder();
    }

    /**
     * Puts the arguments it has collected onto the fragment; each call returns a new
     * OthersHomePagerContainerFragment_.
     */
    public static class OthersHomePagerContainerFragmentBuilder
            extends FragmentBuilder {

        @Override
        public Object build() {
            return createFragment();
        }

        public OthersHomePagerContainerFragment createFragment() {
            OthersHomePagerContainerFragment_ fragment_ = new OthersHomePagerContainerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
