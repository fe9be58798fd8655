/*
 * Adds view lookup, view binding and a builder on top of LocalPhotosFragment. onCreate registers
 * this instance as the listener of its own notifier, and onCreateView keeps the root view.
 * onViewCreated then fires onViewChanged, which binds toolbarTitle and recyclerView, wires the
 * back clicks and calls setupViews. setupViews therefore always runs with its views already looked
 * up, and onDestroyView clears the root view so that later lookups return null.
 */
package com.norvania.androidwallpaper.fragments.user.photo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocalPhotosFragment_ extends LocalPhotosFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for the duration of super.onCreate, so the registration
        // below is tied to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Only the stored root view is searched; before the view exists, or after it is destroyed, the
     * result is null.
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
            // The grid layout is inflated only if the superclass returned no view; the framework
            // attaches it later.
            _view = inflater.inflate(R.layout.fragment_local_photos, container, false);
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
        // Binding follows super.onViewCreated, so the background the superclass sets is already in
        // place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LocalPhotosFragmentBuilder builder() {
        return new LocalPhotosFragmentBuilder();
    }

    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = (TextView)hasViews.findViewById(R.id.toolbar_title);
        recyclerView = (RecyclerView)hasViews.findViewById(R.id.recycler_view);
        // The back button and the toolbar icon share onBackClick, and each is optional.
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
        // setupViews comes last because it uses toolbarTitle and recyclerView, which are assigned
        // just above.
        setupViews();
    }


    public static class LocalPhotosFragmentBuilder extends FragmentBuilder {

        public Object build() {
            return createFragment();
        }

        public LocalPhotosFragment createFragment() {
            LocalPhotosFragment_ _fragment = new LocalPhotosFragment_();
            // The folder name and Uri list put on the builder reach the fragment here as its
            // arguments.
            _fragment.setArguments(args);
            return _fragment;
        }
    }
}
