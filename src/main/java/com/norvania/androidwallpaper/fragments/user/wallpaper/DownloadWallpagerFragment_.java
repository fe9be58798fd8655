/*
 * Subclass that supplies the view plumbing for DownloadWallpagerFragment. It inflates
 * fragment_editable_photos when the parent returns no view, and it keeps the root view so
 * findViewById works. After onViewCreated, it uses an OnViewChangedNotifier to call its own
 * onViewChanged. That method assigns the recycler and toolbar fields, hooks the back controls, and
 * calls setupRecyclerView. Instances are made through the nested builder, which passes along the
 * builder's arguments.
 */
package com.norvania.androidwallpaper.fragments.user.wallpaper;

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

public final class DownloadWallpagerFragment_
    extends DownloadWallpagerFragment
    implements HasViews, OnViewChangedListener
{
    /**
     * Collects the listeners registered during this instance's onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and after onDestroyView, and findViewById returns null during those
     * times.
     */
    private View rootView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so init_ registers on it. The previous
        // notifier is restored after super.onCreate, so later registrations go where they did
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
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
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView_ = inflater.inflate(R.layout.fragment_editable_photos, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root keeps findViewById from returning views of a destroyed hierarchy.
        rootView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the root view exists, so its lookups succeed.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a new builder; the fragment itself is created by build or createFragment.
     */
    public static DownloadWallpagerFragment_.DownloadWallpagerFragmentBuilder createReloadListener() {
        return new DownloadWallpagerFragment_.DownloadWallpagerFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        // Either field can end up null if the layout lacks that id.
        pullRecyclerView = (PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view);
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        View view_back = hasViews.findViewById(R.id.back);
        // The back view and the toolbar icon both go to onBackClick, and a view missing from the
        // layout is skipped.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DownloadWallpagerFragment_.this.onBackClick(view);
                }
            });
        }
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if(view_toolbar_icon != null) {
            view_toolbar_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DownloadWallpagerFragment_.this.onBackClick(view);
                }
            });
        }

        // Called last so the recycler field is already assigned.
        setupRecyclerView();
    }

    public static class DownloadWallpagerFragmentBuilder
        extends FragmentBuilder
    {

        @Override
        public Object build() {
            return createFragment();
        }

        public DownloadWallpagerFragment createFragment() {
            DownloadWallpagerFragment_ download_WallpagerFragment_ = new DownloadWallpagerFragment_();
            // args comes from FragmentBuilder, so whatever was put on the builder becomes the
            // fragment's arguments.
            download_WallpagerFragment_.setArguments(args);
            return download_WallpagerFragment_;
        }

    }

}
