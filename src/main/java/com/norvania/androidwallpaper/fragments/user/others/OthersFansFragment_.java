/*
 * A concrete subclass of OthersFansFragment that supplies the layout, looks up the views and wires
 * the clicks; the builder creates instances of this class. In onCreate it installs its own
 * notifier so that registerViewListener attaches the fragment to it. After the view is created,
 * notifyViewChanged calls onViewChanged, which binds toolbarTitle and pullRecyclerView, attaches
 * the back handlers and then calls setupRecyclerView. findViewById searches only the current root
 * view.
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

public final class OthersFansFragment_
        extends OthersFansFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must bracket both registration and super.onCreate, since registration goes to
        // whichever notifier is current. Restoring the previous notifier afterwards leaves other
        // fragments' registrations alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup outside the view's
        // lifetime yields null instead of throwing.
        return (rootView==null)?null:rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's view when it made one; otherwise fragment_pull_recycler is inflated
        // without attaching it, since the returned view is attached by the fragment manager.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pull_recycler, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root stops findViewById from reaching a destroyed hierarchy.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The user check and base setup in OthersFansFragment run first; view binding follows, and
        // the notification runs even when that check popped the fragment.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout comes back null; the back button and the toolbar icon
        // each get a listener only when found, and both call onBackClick.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View _view) {
                    OthersFansFragment_.this.onBackClick(_view);
                }
            });
        }
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar_icon != null) {
            view_toolbar_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View _view) {
                    OthersFansFragment_.this.onBackClick(_view);
                }
            });
        }
        // Runs last, after pullRecyclerView has been assigned above.
        setupRecyclerView();
    }

    public static OthersFansFragmentBuilder builder() {
        return new OthersFansFragmentBuilder();
    }

    /**
     * Puts the arguments it has collected onto the fragment; build and createFragment each return
     * a new OthersFansFragment_.
     */
    public static class OthersFansFragmentBuilder
            extends FragmentBuilder {

        @Override
        public Object build() {
            return createFragment();
        }

        public OthersFansFragment createFragment() {
            OthersFansFragment_ fragment_ = new OthersFansFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
