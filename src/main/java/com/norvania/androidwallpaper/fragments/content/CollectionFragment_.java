/*
 * AndroidAnnotations subclass of `CollectionFragment` that inflates `fragment_collection`, binds
 * its views and click handlers, and builds instances from an argument bundle. `onCreate` briefly
 * installs its own notifier so this fragment is registered as its listener. Later `onViewCreated`
 * fires that notifier, and `onViewChanged` fills the inherited fields, wires the back, toolbar
 * icon and create clicks, and only then calls `createReloadListener`. `findViewById` searches only
 * the root kept between `onCreateView` and `onDestroyView`.
 */
package com.norvania.androidwallpaper.fragments.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CollectionFragment_
    extends CollectionFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after `super.onCreate`, so registration here does not
        // leak into other objects being built.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before `onCreateView` or after `onDestroyView` no root exists, so lookups return null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here only when the superclass supplied no view of its own.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_collection, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root lets the old view tree be released and makes later lookups return
        // null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CollectionFragmentBuilder builder() {
        return new CollectionFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // `toolbarTitle` is not declared in `CollectionFragment`, so it is inherited from
        // `BaseFragment`.
        toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
        createView = ((View) hasViews.findViewById(R.id.creat_iv));
        progressView = ((ImageView) hasViews.findViewById(R.id.progress));
        albumList = ((PullRecyclerView) hasViews.findViewById(R.id.album_list));
        wallpaperView = ((ImageView) hasViews.findViewById(R.id.wallpager_view));
        albumTitle = ((EditText) hasViews.findViewById(R.id.album_title));
        // Both the back view and the toolbar icon call `onBackClick`; each is null-checked because
        // the layout may lack it.
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CollectionFragment_.this.onBackClick(view);
                }

            }
            );
        }
        View view_toolbar = hasViews.findViewById(R.id.toolbar_icon);
        if (view_toolbar!= null) {
            view_toolbar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CollectionFragment_.this.onBackClick(view);
                }

            }
            );
        }
        View view_create = createView;
        if (view_create!= null) {
            view_create.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    CollectionFragment_.this.onCreateAlbumClick(view);
                }

            }
            );
        }
        // Called last because the setup code uses the fields bound just above.
        createReloadListener();
    }

    public static class CollectionFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return buildFragment();
        }

        public CollectionFragment buildFragment() {
            CollectionFragment_ fragment_ = new CollectionFragment_();
            // `args` comes from `FragmentBuilder`; callers must put "pid" and "image_url" in it,
            // since the fragment reads both when its views are bound.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
