/*
 * Subclass of SortDetailFragment that inflates its layout, looks up its toolbar and list views,
 * and wires their clicks to the parent's handlers. During onCreate it registers itself on its own
 * OnViewChangedNotifier. Once the view exists, onViewCreated fires that notifier, which calls
 * onViewChanged to assign the view fields, attach the listeners and set up the recycler view. View
 * lookups go through contentView_, which is held from onCreateView until onDestroyView. Instances
 * are made through the nested Builder, which attaches the argument bundle.
 */
package com.norvania.androidwallpaper.fragments;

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

public final class SortDetailFragment_
    extends SortDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment's listener; it is filled during onCreate and fired each time a view is
     * created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this fragment's own, so the registration
        // below lands on it. The previous notifier is put back after super.onCreate so that other
        // objects keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView, or after onDestroyView, there is no view, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins; the sort-detail layout is inflated only when the
        // parent returns null, and it is not attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sort_detail, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so any lookup made after this point returns null rather than a view from
        // the destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's setup, so onViewChanged finds the views already in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SortDetailFragment_.Builder builder() {
        return new SortDetailFragment_.Builder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when its id is absent from the layout, and the null checks below then
        // skip attaching a listener to it.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        pullRecyclerView = ((PullRecyclerView)(((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view))));
        likeIcon = ((ImageView) hasViews.findViewById(R.id.toolbar_like));
        downloadIcon = ((ImageView) hasViews.findViewById(R.id.toolbar_download));
        {
            // The back view and the toolbar icon both route to onBackClick.
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SortDetailFragment_.this.onBackClick(view);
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
                        SortDetailFragment_.this.onBackClick(view);
                    }
                }
                );
            }
        }
        // The like and download icons share onSortTypeClick, which receives the clicked view.
        if (likeIcon!= null) {
            likeIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SortDetailFragment_.this.onSortTypeClick(view);
                }
            }
            );
        }
        if (downloadIcon!= null) {
            downloadIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SortDetailFragment_.this.onSortTypeClick(view);
                }
            }
            );
        }
        // setupRecyclerView runs last, after every field and listener above is assigned.
        setupRecyclerView();
    }

    public static class Builder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createFragment();
        }

        public SortDetailFragment createFragment() {
            SortDetailFragment_ fragment_ = new SortDetailFragment_();
            // The arguments collected by the builder become the fragment's arguments. The concrete
            // subclass is returned, so the view wiring above applies.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
