/*
 * Concrete subclass of AlbumAdditionFragment that inflates fragment_album_addition, finds the
 * annotated views and hooks up their clicks once the view exists. During super.onCreate, onCreate
 * makes this instance's notifier the current one so the fragment registers as its own view-change
 * listener, then restores the previous notifier. onViewCreated fires onViewChanged, which assigns
 * the view fields, routes the back, toolbar-icon and confirm clicks, and calls setupRecyclerView
 * last. Instances come from builder(), which hands the builder's argument Bundle to a new
 * fragment.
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

public final class AlbumAdditionFragment_
    extends AlbumAdditionFragment
    implements HasViews, OnViewChangedListener
{


    /**
     * Root of the inflated layout; findViewById searches only inside it and returns null once the
     * view has been destroyed.
     */
    private View rootView_;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier so it can be put back after
        // super.onCreate; listener registration made in between goes to viewNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view, and the layout is inflated here
        // only when it returns null; attachToRoot is false because the fragment framework attaches
        // the returned view itself.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_album_addition, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findViewById returns null between onDestroyView and the next
        // onCreateView.
        rootView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so fields are bound and clicks wired only once the view
        // hierarchy exists.
        viewNotifier.notifyViewChanged(this);
    }

    public static AlbumAdditionFragment_.AlbumAdditionFragmentBuilder builder() {
        return new AlbumAdditionFragment_.AlbumAdditionFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the layout, which is why each listener
        // below is attached only to a non-null view.
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        pullRecyclerView = (PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view);
        baffle = hasViews.findViewById(R.id.baffle);
        moreButton = (ImageView) hasViews.findViewById(R.id.toolbar_more);
        {
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                // The back view and the toolbar icon both lead to onBackClick.
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AlbumAdditionFragment_.this.onBackClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.toolbar_icon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AlbumAdditionFragment_.this.onBackClick(view);
                    }

                }
                );
            }
        }
        {
            if (moreButton!= null) {
                // The confirm button calls onAddClicked, which keeps the selection and leaves the
                // page.
                moreButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AlbumAdditionFragment_.this.onAddClicked(view);
                    }

                }
                );
            }
        }
        // Called only after pullRecyclerView and the other fields above have been assigned.
        setupRecyclerView();
    }

    public static class AlbumAdditionFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        /**
         * Each call returns a new instance carrying the builder's args Bundle; build() simply
         * delegates here.
         */
        public AlbumAdditionFragment create() {
            AlbumAdditionFragment_ _AlbumAdditionFragment = new AlbumAdditionFragment_();
            _AlbumAdditionFragment.setArguments(args);
            return _AlbumAdditionFragment;
        }

    }

}
