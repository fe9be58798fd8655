/*
 * Concrete AutomaticWallpaperFragment subclass that binds its views and listeners, and builder()
 * is the way to make instances. While super.onCreate runs, its own OnViewChangedNotifier is the
 * static current one and this fragment is registered on it. Later, onViewCreated fires that
 * notifier. onViewChanged then assigns the list, toggle and toolbar title from the stored root,
 * sets the back and shortcut click listeners, and finally runs createReloadListener.
 */
package com.norvania.androidwallpaper.fragments.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.ToggleButton;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AutomaticWallpaperFragment_ extends AutomaticWallpaperFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after super.onCreate, so the registration applies only
        // to this fragment's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups go only through the stored root, so they return null before onCreateView and
        // after onDestroyView.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated unattached only when the base class gives no view; the container
        // adds it later.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_automatic_wallpaper, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The root is cleared first, so later lookups return null instead of views from the old
        // tree.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier after super is what triggers onViewChanged with this fragment as the
        // lookup source.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static AutomaticWallpaperFragmentBuilder builder() {
        return new AutomaticWallpaperFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
        // A missing id leaves its field null. listView and toggleButton are used later without
        // checks.
        listView = (ListView) hasViews.findViewById(R.id.list_view);
        toggleButton = (ToggleButton) hasViews.findViewById(R.id.switch_button);
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutomaticWallpaperFragment_.this.onBackClick(view);
                }
            });
        }
        View view_icon_back = hasViews.findViewById(R.id.toolbar_icon);
        if (view_icon_back!= null) {
            view_icon_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutomaticWallpaperFragment_.this.onBackClick(view);
                }
            });
        }
        View button_shortcut = hasViews.findViewById(R.id.shortcut);
        if (button_shortcut!= null) {
            button_shortcut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutomaticWallpaperFragment_.this.onShortcutClick(view);
                }
            });
        }
        // This runs last because it dereferences listView and toggleButton, which must already be
        // assigned above.
        createReloadListener();
    }

    public static class AutomaticWallpaperFragmentBuilder extends FragmentBuilder<AutomaticWallpaperFragmentBuilder, AutomaticWallpaperFragment> {

        @Override
        public AutomaticWallpaperFragment build() {
            // The fragment gets the builder's argument bundle before it is returned.
            AutomaticWallpaperFragment_ fragment_ = new AutomaticWallpaperFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
