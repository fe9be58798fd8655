/*
 * Concrete subclass that the app creates for ActiveTabFragment, using the AndroidAnnotations
 * view-binding API. onCreate registers this fragment with its own notifier. onCreateView keeps the
 * root view for findViewById. onViewCreated then fires the notifier, and onViewChanged binds the
 * list and title fields, attaches click handlers and runs setupRecyclerView. onDestroyView drops
 * the root view, and the static builder creates instances carrying arguments.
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

public final class ActiveTabFragment_
    extends ActiveTabFragment
    implements
        HasViews,
        OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only for the length of onCreate, so registerListener
        // registers with it and not with a shared one; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view, so every lookup returns
        // null.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view. Only if it returns null is
        // fragment_channel_list inflated, unattached, because the fragment manager adds it to the
        // container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_channel_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static ActiveTabFragmentBuilder builder() {
        return new ActiveTabFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned before setupRecyclerView runs at the end of this method.
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        View view_user_icon = hasViews.findViewById(R.id.icon_user);
        // Each handler is attached only if that view exists in the layout; back and toolbar_icon
        // both lead to onBackClick.
        if (view_user_icon != null) {
            view_user_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ActiveTabFragment_.this.openUserCenter();
                }
            });
        }
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ActiveTabFragment_.this.onBackClick(view);
                }
            });
        }
        View view_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_icon!= null) {
            view_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ActiveTabFragment_.this.onBackClick(view);
                }
            });
        }
        setupRecyclerView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the base onViewCreated has finished, then calls onViewChanged
        // through the notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static class ActiveTabFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        public ActiveTabFragment create() {
            ActiveTabFragment_ fragment_ = new ActiveTabFragment_();
            // Arguments gathered by the builder become the fragment's arguments; the concrete
            // subclass is returned as its base type.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
