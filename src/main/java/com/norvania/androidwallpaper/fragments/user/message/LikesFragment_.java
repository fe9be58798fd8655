/*
 * Subclass of LikesFragment that provides its layout, view binding and click handling. onCreate
 * registers this instance with a private notifier, and onCreateView falls back to inflating
 * fragment_pull_recycler. After each onViewCreated, onViewChanged binds pullRecyclerView and
 * toolbarTitle, routes taps on the back button and toolbar icon to onBackClick, and finally calls
 * setupRecyclerView. LikesFragmentBuilder creates instances and carries the argument Bundle over
 * to them.
 */
package com.norvania.androidwallpaper.fragments.user.message;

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

public final class LikesFragment_
    extends LikesFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    /**
     * Per-instance notifier: onViewChanged is attached to it during onCreate and run from
     * onViewCreated.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only while super.onCreate runs, so the listener
        // registered by registerListener lands on it, then restores the prior notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null is returned while no root view exists, which covers the time before onCreateView
        // and after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view wins if it has one; otherwise fragment_pull_recycler is inflated
        // without attaching it to container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pull_recycler, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference first makes later lookups return null once the view is destroyed.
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

    public static LikesFragment_.LikesFragmentBuilder newBuilder() {
        return new LikesFragment_.LikesFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields belong to the parent and must be assigned before setupRecyclerView runs at
        // the end of this method.
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        {
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LikesFragment_.this.onBackClick(view);
                    }

                });
            }
        }
        {
            // The toolbar icon is wired to the same back handler as the back button; a missing
            // view is simply skipped.
            View view = hasViews.findViewById(R.id.toolbar_icon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LikesFragment_.this.onBackClick(view);
                    }

                });
            }
        }
        setupRecyclerView();
    }

    public static class LikesFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createFragment();
        }

        public LikesFragment createFragment() {
            LikesFragment_ fragment_ = new LikesFragment_();
            // Copies the builder's args Bundle onto the new fragment; each call to createFragment
            // yields a fresh instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
