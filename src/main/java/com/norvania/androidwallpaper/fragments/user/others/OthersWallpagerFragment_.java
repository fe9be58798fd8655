/*
 * Adds view lookup, view binding and a builder on top of OthersWallpagerFragment. onCreate
 * registers this instance as the listener of its own notifier. onCreateView keeps the root view,
 * and onViewCreated then fires onViewChanged, which binds fields and click handlers through
 * findViewById and finally calls setupRecyclerView. onDestroyView drops the root view, so lookups
 * made after it return null.
 */
package com.norvania.androidwallpaper.fragments.user.others;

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

public final class OthersWallpagerFragment_ extends OthersWallpagerFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while super.onCreate runs and is then put back, so the
        // listener registration below lands on this fragment's notifier and not on whichever
        // notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups search the stored root view, not the activity, so before onCreateView or after
     * onDestroyView every id resolves to null.
     */
    public View findViewById(int id) {
        View _view;
        if (contentView_ == null) {
            _view = null;
        } else {
            _view = contentView_.findViewById(id);
        }
        return _view;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View _view = super.onCreateView(inflater, container, savedInstanceState);
        if (_view == null) {
            // This runs only if the superclass returned no view; the layout is inflated without
            // attaching to container, because the fragment's root is attached by the framework.
            _view = inflater.inflate(R.layout.fragment_pull_recycler, container, false);
        }
        contentView_ = _view;
        return _view;
    }

    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing here, after super.onViewCreated, means fields bound in onViewChanged are first
        // usable from this point on.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OthersWallpagerFragmentBuilder builder() {
        return new OthersWallpagerFragmentBuilder();
    }

    public void onViewChanged(HasViews hasViews) {
        pullRecyclerView = (PullRecyclerView)hasViews.findViewById(R.id.pull_recycler_view);
        toolbarTitle = (TextView)hasViews.findViewById(R.id.toolbar_title);
        // The back button and the toolbar icon both lead to onBackClick, and each is optional: an
        // id absent from the layout just gets no listener.
        View view = hasViews.findViewById(R.id.back);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onBackClick(view);
                }
            }
);
        }
        view = hasViews.findViewById(R.id.toolbar_icon);
        if (view != null) {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view) {
                    onBackClick(view);
                }
            }
);
        }
        // Called last, so setupRecyclerView runs with pullRecyclerView and toolbarTitle already
        // assigned.
        setupRecyclerView();
    }


    public static class OthersWallpagerFragmentBuilder extends FragmentBuilder {

        public Object build() {
            return createFragment();
        }

        public OthersWallpagerFragment createFragment() {
            OthersWallpagerFragment_ _fragment = new OthersWallpagerFragment_();
            // Arguments gathered on the builder are set before the fragment is returned, so the
            // fragment can read them through getArguments.
            _fragment.setArguments(args);
            return _fragment;
        }
    }
}
