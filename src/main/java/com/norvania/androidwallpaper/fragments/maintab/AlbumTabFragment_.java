/*
 * Runs AlbumTabFragment on top of the AndroidAnnotations view-binding hooks, and the app creates
 * this class rather than the abstract-style parent. The lifecycle order matters: onCreate
 * registers with a private notifier, onCreateView stores the root view, and onViewCreated fires
 * the notifier. onViewChanged then finds the title and list views, adds click handlers and calls
 * setupRecyclerView. A nested builder creates instances with arguments.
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

public final class AlbumTabFragment_
    extends AlbumTabFragment
    implements
        HasViews,
        OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier around super.onCreate so the registration below is
        // tied to this instance, then restores whatever was active before.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made outside the view's lifetime return null instead of failing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating fragment_channel_list with attachToRoot false only when the
        // superclass gave no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_channel_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the cached root so findViewById stops returning views from a destroyed layout.
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static AlbumTabFragmentBuilder builder() {
        return new AlbumTabFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are set from the bound layout before setupRecyclerView is called below.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        View view_user_icon = hasViews.findViewById(R.id.icon_user);
        // A layout without a given view simply gets no handler for it.
        if (view_user_icon != null) {
            view_user_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AlbumTabFragment_.this.openUserCenter();
                }
            });
        }
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AlbumTabFragment_.this.onBackClick(view);
                }
            });
        }
        // The toolbar icon and the back view share the same onBackClick action.
        View view_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_icon!= null) {
            view_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AlbumTabFragment_.this.onBackClick(view);
                }
            });
        }
        setupRecyclerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged runs only after the parent's onViewCreated, which registers with the event
        // bus.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class AlbumTabFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public AlbumTabFragment create() {
            AlbumTabFragment_ fragment_ = new AlbumTabFragment_();
            // Passes the builder's collected arguments to the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
