/*
 * Subclass of FansFragment that supplies its view wiring. onCreate registers this fragment with
 * its own notifier, and onCreateView inflates fragment_pull_recycler when the parent returns no
 * view. Each onViewCreated then fires the notifier, which leads to onViewChanged: it binds the
 * recycler and toolbar title, points the back button and toolbar icon at onBackClick, and calls
 * setupRecyclerView. New instances come from FansFragmentBuilder, which copies its arguments onto
 * the fragment.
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

public final class FansFragment_
    extends FansFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    /**
     * Notifier owned by this instance: onCreate registers onViewChanged on it and onViewCreated
     * triggers it.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so registerListener attaches to it, then puts the
        // previous notifier back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root view, so every lookup
        // returns null instead of searching a stale tree.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent takes precedence; the layout is inflated only as a
        // fallback and is not attached to container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pull_recycler, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent tears down so that findViewById returns null once the view is
        // gone.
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

    public static FansFragment_.FansFragmentBuilder newBuilder() {
        return new FansFragment_.FansFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The parent's view fields are assigned here, after the view exists, so setupRecyclerView
        // at the end can use them.
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        {
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FansFragment_.this.onBackClick(view);
                    }

                });
            }
        }
        {
            // The toolbar icon is a second way back and calls the same handler as the back button.
            View view = hasViews.findViewById(R.id.toolbar_icon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FansFragment_.this.onBackClick(view);
                    }

                });
            }
        }
        setupRecyclerView();
    }

    public static class FansFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createFragment();
        }

        public FansFragment createFragment() {
            FansFragment_ fragment_ = new FansFragment_();
            // args is the Bundle collected by the builder; each call to createFragment returns a
            // new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
