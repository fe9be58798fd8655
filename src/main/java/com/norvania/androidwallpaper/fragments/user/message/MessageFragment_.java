/*
 * Subclass of MessageFragment that supplies the fragment_user_message view and the wiring the
 * parent relies on. During onCreate the instance registers itself with its own notifier;
 * onCreateView keeps a view from the parent and otherwise inflates the layout. Every onViewCreated
 * fires the notifier, and onViewChanged then binds toolbarTitle and pullRecyclerView, routes
 * back-button and toolbar-icon taps to onBackClick, and calls setupRecyclerView.
 * MessageFragmentBuilder builds instances and hands them its arguments.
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

public final class MessageFragment_
    extends MessageFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    /**
     * Owned by this fragment; registration happens in onCreate and notification in onViewCreated,
     * in that order.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only for the duration of super.onCreate; afterwards
        // the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no root view, meaning before creation or after destruction, every lookup returns
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when the parent produced no view, and it is not attached to
        // container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user_message, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent's teardown so that lookups made after destruction return null.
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

    public static MessageFragment_.MessageFragmentBuilder newBuilder() {
        return new MessageFragment_.MessageFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        // Both bindings must be done before setupRecyclerView, which is called last in this
        // method.
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        {
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MessageFragment_.this.onBackClick(view);
                    }

                });
            }
        }
        {
            // The toolbar icon also goes back; if the layout lacks this view, no listener is set.
            View view = hasViews.findViewById(R.id.toolbar_icon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MessageFragment_.this.onBackClick(view);
                    }

                });
            }
        }
        setupRecyclerView();
    }

    public static class MessageFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createFragment();
        }

        public MessageFragment createFragment() {
            MessageFragment_ fragment_ = new MessageFragment_();
            // The builder's args Bundle is set on each new instance that createFragment returns.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
