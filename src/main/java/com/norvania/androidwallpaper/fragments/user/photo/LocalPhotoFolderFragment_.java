/*
 * Adds view lookup, view binding and a builder on top of LocalPhotoFolderFragment. onCreate
 * registers this instance as the listener of its own notifier, onCreateView keeps the root view,
 * and onViewCreated fires onViewChanged. onViewChanged binds toolbarTitle and listView, wires the
 * back clicks and the list item clicks, and then calls createReloadListener. onDestroyView clears
 * the root view, so lookups made after it return null.
 */
package com.norvania.androidwallpaper.fragments.user.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocalPhotoFolderFragment_ extends LocalPhotoFolderFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while super.onCreate runs and then restored, so the
        // registration below binds this fragment to its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups are limited to the stored root view; outside the interval from onCreateView to
     * onDestroyView they return null.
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
            // The list layout is inflated only if the superclass gave no view, and it is not
            // attached to container here.
            _view = inflater.inflate(R.layout.layout_list, container, false);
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
        // Binding waits for super.onViewCreated, so the background set by the superclass is
        // already applied when fields are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LocalPhotoFolderFragmentBuilder builder() {
        return new LocalPhotoFolderFragmentBuilder();
    }

    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = (TextView)hasViews.findViewById(R.id.toolbar_title);
        listView = (ListView)hasViews.findViewById(R.id.list_view);
        // Both the back button and the toolbar icon call onBackClick; either may be absent from
        // the layout, in which case it is skipped.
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
        if (listView != null) {
            // The item at position i is cast to PhotoFolder, which relies on the list's adapter
            // holding PhotoFolder items, as FolderAdapter does.
            listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView adapterview, View view, int i, long l) {
                    onFolderClick((LocalPhotoFolderFragment.PhotoFolder)adapterview.getAdapter().getItem(i));
                }
            }
);
        }
        // Runs after every field and listener above has been bound.
        createReloadListener();
    }


    public static class LocalPhotoFolderFragmentBuilder extends FragmentBuilder {

        public Object build() {
            return createFragment();
        }

        public LocalPhotoFolderFragment createFragment() {
            LocalPhotoFolderFragment_ _fragment = new LocalPhotoFolderFragment_();
            // The builder's arguments are attached before the fragment is returned.
            _fragment.setArguments(args);
            return _fragment;
        }
    }
}
