/*
 * Concrete subclass that LikesAlbumFragmentBuilder instantiates. It falls back to inflating
 * fragment_like_album, binds toolbarTitle and pullRecyclerView, and routes back, toolbar_icon,
 * delete and cancel taps to the parent's handlers. The view wiring runs through this instance's
 * OnViewChangedNotifier, which onCreate registers with and onViewCreated fires after the parent's
 * own onViewCreated.
 */
package com.norvania.androidwallpaper.fragments.user.album;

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


public final class LikesAlbumFragment_
    extends LikesAlbumFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps its own notifier active only for the length of the parent's onCreate, restoring
        // the previous one afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups only work between onCreateView and onDestroyView; outside that window they
        // return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class wins; the layout is inflated only when none is given.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_like_album, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Releases the view hierarchy so the fragment does not hold it after destruction.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onViewCreated has already run, so the fields and listeners set in
        // onViewChanged are not yet available to it.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static LikesAlbumFragment_.LikesAlbumFragmentBuilder builder() {
        return new LikesAlbumFragment_.LikesAlbumFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when the lookup returns null.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        {
            // back and toolbar_icon share onBackClick; an id the layout lacks gets no listener.
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LikesAlbumFragment_.this.onBackClick(view);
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
                        LikesAlbumFragment_.this.onBackClick(view);
                    }

                }
                );
            }
        }
        {
            // delete opens the same confirmation that a RUNNING status triggers.
            View view = hasViews.findViewById(R.id.delete);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LikesAlbumFragment_.this.onDeleteClick(view);
                    }

                }
                );
            }
        }
        {
            // cancel leaves edit mode and clears the selection.
            View view = hasViews.findViewById(R.id.cancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LikesAlbumFragment_.this.onCancelClick(view);
                    }

                }
                );
            }
        }
        // Called last, once pullRecyclerView has been assigned.
        setupRecyclerView();
    }

    public static class LikesAlbumFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return buildFragment();
        }

        /**
         * Hands back the subclass typed as the parent, with the builder's arguments attached.
         */
        public LikesAlbumFragment buildFragment() {
            LikesAlbumFragment_ fragment_ = new LikesAlbumFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
