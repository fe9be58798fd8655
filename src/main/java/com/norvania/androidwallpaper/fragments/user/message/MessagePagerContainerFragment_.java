/*
 * Subclass of MessagePagerContainerFragment that builds its view and binds the fields initViews
 * needs. onCreate registers the instance with its own notifier, and onCreateView inflates
 * fragment_message_pager_container when the parent returns no view. After each onViewCreated,
 * onViewChanged binds the toolbar title, pager and tab strip, routes back-button and toolbar-icon
 * taps to onBackClick, and then calls initViews. Because of this order, initViews always runs
 * after those fields have been assigned. MessagePagerContainerFragmentBuilder creates instances
 * and carries the arguments that selectInitialTab later reads.
 */
package com.norvania.androidwallpaper.fragments.user.message;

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

public final class MessagePagerContainerFragment_
    extends MessagePagerContainerFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    /**
     * Per-instance notifier: onViewChanged is registered on it during onCreate and triggered from
     * onViewCreated.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap is scoped to super.onCreate; the previous notifier is restored right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null while no root view is held, which covers the time before
        // onCreateView and after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used when present; otherwise the container layout is inflated
        // without attaching it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_pager_container, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releasing the root first makes later findViewById calls return null.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewNotifier.notifyViewChanged(this);
    }

    public static MessagePagerContainerFragment_.MessagePagerContainerFragmentBuilder newBuilder() {
        return new MessagePagerContainerFragment_.MessagePagerContainerFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        // viewPager and tabStrip must be assigned before initViews, which uses both.
        viewPager = ((ViewPager) hasViews.findViewById(R.id.pager));
        tabStrip = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.indicator));
        {
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MessagePagerContainerFragment_.this.onBackClick(view);
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.toolbar_icon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MessagePagerContainerFragment_.this.onBackClick(view);
                    }

                });
            }
        }
        // Runs at the end of onViewChanged so the pager setup sees every bound view; it runs again
        // after each later onViewCreated.
        initViews();
    }

    public static class MessagePagerContainerFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createFragment();
        }

        public MessagePagerContainerFragment createFragment() {
            MessagePagerContainerFragment_ fragment_ = new MessagePagerContainerFragment_();
            // The args Bundle set here is what selectInitialTab reads through getArguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
