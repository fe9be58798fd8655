/*
 * Generated AndroidAnnotations subclass that does the wiring for LikeWallpagerFragment. It
 * inflates the layout when the base class returns no view, looks up the toolbar title and the
 * recycler view, routes the back controls to onBackClick, and then runs setupRecyclerView. The
 * nested builder creates instances with the builder's arguments.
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

public final class LikeWallpagerFragment_
    extends LikeWallpagerFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is swapped in so that registerViewListener attaches this fragment
        // to it during onCreate. The previous notifier is restored afterwards so other components
        // are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view exists and after onDestroyView, instead of failing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may supply its own view; the annotated layout is inflated only when it
        // does not.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_editable_photos, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so lookups made during teardown return null.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LikeWallpagerFragmentBuilder builder() {
        return new LikeWallpagerFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are inherited. Each control found here is wired, and any id missing from the
        // layout is skipped.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            });
        }
        // The toolbar icon acts as a second back control.
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar_icon!= null) {
            view_toolbar_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick(view);
                }
            });
        }
        // Runs last, because it needs pullRecyclerView to be assigned.
        setupRecyclerView();
    }

    public static class LikeWallpagerFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public LikeWallpagerFragment create() {
            // Always returns the generated subclass, so the wiring above applies.
            LikeWallpagerFragment_ fragment_ = new LikeWallpagerFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
