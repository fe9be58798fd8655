/*
 * Extends RankTabFragment to keep the inflated root view and to bind its fields and click handlers
 * once that view exists. onCreate registers this instance with its own OnViewChangedNotifier, and
 * onViewCreated fires that notifier. onViewChanged then looks up the pull list and toolbar title,
 * attaches the back, toolbar-icon and user-center clicks, and calls setupRecyclerView. The nested
 * builder creates an instance with its arguments attached.
 */
package com.norvania.androidwallpaper.fragments.maintab;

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

public final class RankTabFragment_ extends RankTabFragment
        implements HasViews, OnViewChangedListener
{

    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in around super.onCreate so the registration lands in
        // this instance's notifier. The previous notifier is then restored so other instances keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before onCreateView, or after onDestroyView, return null instead of
        // reaching a missing tree.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is used as is; otherwise fragment_channel_list is
        // inflated without attaching it to the container.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_channel_list, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root makes later findViewById calls return null rather than search a
        // torn-down tree.
        rootView_ = null;
        super.onDestroyView();
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so onViewChanged finds rootView_ already set by
        // onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static RankTabFragmentBuilder createReloadListener() {
        return new RankTabFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned first, so setupRecyclerView, which is called last, runs with
        // them in place.
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        {
            View view = hasViews.findViewById(R.id.back);
            // Each click binding is skipped when the layout lacks that id. Both back and
            // toolbar_icon lead to onBackClick.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        onBackClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.toolbar_icon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        onBackClick(view);
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.icon_user);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        openUserCenter();
                    }
                });
            }
        }
        setupRecyclerView();
    }

    public static class RankTabFragmentBuilder
            extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createFragment();
        }

        public RankTabFragment createFragment() {
            // Arguments collected by the builder are put on the new instance before it is
            // returned.
            RankTabFragment_ reloadListener = new RankTabFragment_();
            reloadListener.setArguments(args);
            return reloadListener;
        }

    }

}
