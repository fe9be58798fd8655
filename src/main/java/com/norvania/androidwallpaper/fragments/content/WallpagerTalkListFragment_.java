/*
 * Binds WallpagerTalkListFragment's views and clicks, and supplies its builder. onCreate registers
 * this object with its own notifier, onViewCreated fires that notifier, and onViewChanged assigns
 * each field from the content view. It hooks back and toolbar_icon to onBackClick, talk_tv to
 * openTalkPage and talkEditButton to onTalkEditClicked. It then calls setupRecyclerView and
 * createReloadListener, in that order. The content view is held only between onCreateView and
 * onDestroyView.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WallpagerTalkListFragment_
    extends WallpagerTalkListFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap makes init_ register into this instance's notifier. The previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // No content view exists before onCreateView or after onDestroyView, so lookups then
        // return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the annotated layout, unattached, when the superclass supplies
        // no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_wallpager_talklist, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WallpagerTalkListFragmentBuilder builder() {
        return new WallpagerTalkListFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // pullRecyclerView and toolbarTitle are filled alongside this class's own fields, so
        // loadComments and onViewReady can use pullRecyclerView once binding is done.
        pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        talkEditButton = ((ImageView) hasViews.findViewById(R.id.iv_talk_edit));
        backgroundView = ((ImageView) hasViews.findViewById(R.id.background_image));
        emptyView = ((LinearLayout) hasViews.findViewById(R.id.empty));

        // Both background fields end up pointing at the single background_image view.
        backgroundImageView = backgroundView;
        commentListView = hasViews.findViewById(R.id.comment_list);

        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WallpagerTalkListFragment_.this.onBackClick(view);
                }
            });
        }
        View view_toolbar_icon = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar_icon!= null) {
            view_toolbar_icon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WallpagerTalkListFragment_.this.onBackClick(view);
                }
            });
        }
        View view_talk_tv = hasViews.findViewById(R.id.talk_tv);
        if (view_talk_tv!= null) {
            view_talk_tv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WallpagerTalkListFragment_.this.openTalkPage();
                }
            });
        }
        // The click listener goes on the field assigned above, and only when the layout has an
        // iv_talk_edit view.
        if (talkEditButton!= null) {
            talkEditButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WallpagerTalkListFragment_.this.onTalkEditClicked(view);
                }
            });
        }
        // The fields and listeners above are all set before these two calls, which run in this
        // fixed order.
        setupRecyclerView();
        createReloadListener();
    }

    public static class WallpagerTalkListFragmentBuilder
        extends FragmentBuilder< WallpagerTalkListFragmentBuilder,WallpagerTalkListFragment >
    {


        @Override
        public WallpagerTalkListFragment build() {
            // The built object is always the subclass, so the binding in onViewChanged runs; args
            // carries whatever was passed through arg().
            WallpagerTalkListFragment_ fragment_ = new WallpagerTalkListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
