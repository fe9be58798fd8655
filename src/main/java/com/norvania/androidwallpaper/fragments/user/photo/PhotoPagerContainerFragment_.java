/*
 * Subclass of PhotoPagerContainerFragment that inflates its layout when the superclass gives no
 * view, then binds toolbarTitle, tabStrip, pager and two back-click handlers, and finally calls
 * createReloadListener. onCreate registers this fragment on its own OnViewChangedNotifier, and
 * onCreateView stores the root. onViewCreated fires the notifier, which calls onViewChanged. Its
 * lookups go through findViewById and so search only the stored root. A static builder creates
 * instances carrying a Bundle of arguments.
 */
package com.norvania.androidwallpaper.fragments.user.photo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhotoPagerContainerFragment_ extends PhotoPagerContainerFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier belonging to this instance; it holds this fragment after onCreate and is fired by
     * onViewCreated.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier as the static current one so the registration below
        // lands on it. After super.onCreate the previous notifier is put back, leaving the static
        // state unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById( int id) {
        // Null whenever no view exists, that is before onCreateView and after onDestroyView.
        return (rootView == null? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Fallback inflation with attachToRoot false; the fragment manager attaches the
            // returned view to container.
            rootView = inflater.inflate(R.layout.fragment_photo_pager_container, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the root so later lookups give null rather than views from the destroyed tree.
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

    public static PhotoPagerContainerFragment_.FragmentBuilder_ builder() {
        return new PhotoPagerContainerFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        tabStrip = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.indicator));
        // tabStrip and pager must be bound before createReloadListener runs. It calls methods on
        // both, and a null field there throws NullPointerException.
        pager = ((ViewPager) hasViews.findViewById(R.id.pager));
        {
            // Either clickable view may be missing from the layout; in that case no listener is
            // set for it.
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
        // Runs on every view creation, so each new view gets a fresh adapter holding two new page
        // fragments.
        this.createReloadListener();
    }

    public static class FragmentBuilder_ extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public PhotoPagerContainerFragment create() {
            PhotoPagerContainerFragment_ photoPagerContainerFragment_ = new PhotoPagerContainerFragment_();
            // The Bundle collected by the builder becomes the fragment's arguments.
            photoPagerContainerFragment_.setArguments(args);
            return photoPagerContainerFragment_;
        }
    }
}
