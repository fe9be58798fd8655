/*
 * Subclass that wires AlbumDetailFragment to its layout. It inflates the album list layout when
 * the parent returns no view, finds the toolbar title, pull list and edit button once the view
 * exists, and attaches the back and edit click handlers. During onCreate it swaps in its own
 * view-change notifier, so the listener registered at that point goes to that notifier.
 * onViewCreated later fires the notifier, which runs onViewChanged. The nested builder produces
 * instances of this subclass with arguments such as the album id read in onAttach.
 */
package com.norvania.androidwallpaper.fragments;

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

public final class AlbumDetailFragment_
    extends AlbumDetailFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is active only around registration and super.onCreate. The previous one
        // is then restored so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups go through the stored root, so before onCreateView and after onDestroyView they
     * return null.
     */
    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_album_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only after BaseFragment's onViewCreated has set up the root.
        notifier_.notifyViewChanged(this);
    }

    public static AlbumDetailFragmentBuilder builder() {
        return new AlbumDetailFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view is looked up by id, and a view that is missing just leaves its handler unset.
        // The back button and the toolbar icon both lead to onBackClick.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        editView = hasViews.findViewById(R.id.tv_edit);
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumDetailFragment_.this.onBackClick(view);
                }
            });
        }
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar_icon!= null) {
            view_toolbar_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumDetailFragment_.this.onBackClick(view);
                }
            });
        }
        if (editView!= null) {
            editView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlbumDetailFragment_.this.onEditClick(view);
                }
            });
        }
        // Runs last, so every view found above is already assigned when setupRecyclerView starts.
        setupRecyclerView();
    }

    public static class AlbumDetailFragmentBuilder
        extends FragmentBuilder<AlbumDetailFragmentBuilder, AlbumDetailFragment>
    {


        @Override
        public AlbumDetailFragment build() {
            return create();
        }

        /**
         * The wiring subclass is what gets instantiated, and the arguments collected by the
         * builder become the fragment's arguments.
         */
        public AlbumDetailFragment create() {
            AlbumDetailFragment_ fragment_ = new AlbumDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
