/*
 * Concrete subclass that ExistAlbumAdditionFragmentBuilder instantiates. It inflates
 * fragment_album_addition when the parent supplies no view, binds the view fields and click
 * handlers once the view exists, and returns builders that attach arguments. onCreate installs
 * this instance's OnViewChangedNotifier while the parent's onCreate runs and registers itself with
 * it, and onViewCreated fires that notifier so onViewChanged runs after the view exists.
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


public final class ExistAlbumAdditionFragment_
    extends ExistAlbumAdditionFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the registration below goes to it, then restores
        // the previous one so other instances are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView this returns null, so any lookup made then
        // yields null fields.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class takes precedence; inflation is only the fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_album_addition, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Drops the reference so the destroyed view hierarchy is not kept alive.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated returns, so code running inside the parent's
        // onViewCreated still sees the fields below unset.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static ExistAlbumAdditionFragment_.ExistAlbumAdditionFragmentBuilder builder() {
        return new ExistAlbumAdditionFragment_.ExistAlbumAdditionFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null if the layout lacks that id; the fields are assigned
        // regardless.
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        moreButton = ((ImageView) hasViews.findViewById(R.id.toolbar_more));
        baffleView = ((View) hasViews.findViewById(R.id.baffle));
        {
            // Both back and toolbar_icon route to onBackClick; an id missing from the layout
            // simply gets no handler.
            View view = hasViews.findViewById(R.id.back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExistAlbumAdditionFragment_.this.onBackClick(view);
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
                        ExistAlbumAdditionFragment_.this.onBackClick(view);
                    }

                }
                );
            }
        }
        {
            // Reuses the moreButton field just bound, so the confirm button's taps go to
            // onAddClick.
            View view = moreButton;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ExistAlbumAdditionFragment_.this.onAddClick(view);
                    }

                }
                );
            }
        }
        // Runs last because it needs pullRecyclerView and the other fields already assigned.
        setupRecyclerView();
    }

    public static class ExistAlbumAdditionFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return buildFragment();
        }

        /**
         * Returns the subclass typed as the parent, carrying whatever arguments the builder
         * collected.
         */
        public ExistAlbumAdditionFragment buildFragment() {
            ExistAlbumAdditionFragment_ fragment_ = new ExistAlbumAdditionFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
