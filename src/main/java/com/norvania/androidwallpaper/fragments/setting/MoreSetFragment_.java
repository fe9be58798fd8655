/*
 * Subclass of MoreSetFragment that supplies the view layer. onCreate registers it with its own
 * OnViewChangedNotifier, onCreateView inflates fragment_moreset_layout, and onViewCreated fires
 * the notifier, which calls onViewChanged. onViewChanged fills the view fields, hooks each
 * clickable row to its handler in the parent class, and then calls createReloadListener. Instances
 * are made through builder(), which attaches the builder's arguments.
 */
package com.norvania.androidwallpaper.fragments.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.ToggleButton;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreSetFragment_ extends MoreSetFragment
    implements HasViews, OnViewChangedListener {

  /**
   * Per-instance notifier; onViewCreated fires it so onViewChanged runs once for each created
   * view.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  private View rootView;

  @Override public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only around super.onCreate, so registerOnViewChangedListener
    // attaches this fragment to its own notifier; the previous notifier is then put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override public View findViewById(int id) {
    // Lookups go to the inflated root and return null before onCreateView or after onDestroyView.
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A view from the superclass is kept; the layout is inflated only when that returns null, and
    // it is not attached to the container because the fragment manager adds it.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_moreset_layout, container, false);
    }
    return rootView;
  }

  @Override public void onDestroyView() {
    // Dropping the root makes findViewById return null once the view is gone.
    rootView = null;
    super.onDestroyView();
  }

  private void registerListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewChangedNotifier.notifyViewChanged(this);
  }

  public static MoreSetFragmentBuilder builder() {
    return new MoreSetFragmentBuilder();
  }

  @Override public void onViewChanged(HasViews hasViews) {
    // All fields are set before any listener is hooked or createReloadListener runs, since that
    // method calls setToggle on the switches.
    toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
    networkingSwitch = (ToggleButton) hasViews.findViewById(R.id.networking_switch_button);
    loadingView = (ImageView) hasViews.findViewById(R.id.check_loading);
    pushSwitch = (ToggleButton) hasViews.findViewById(R.id.push_switch_button);
    likesyncDownloadSwitch = (ToggleButton) hasViews.findViewById(R.id.likesycdownload_switch_button);
    View view_back = hasViews.findViewById(R.id.back);
    // Each lookup is null-checked, so an id missing from the layout just leaves that action
    // unbound.
    if (view_back != null) {
      view_back.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          MoreSetFragment_.this.onBackClick(view);
        }
      });
    }
    View view_backIcon = hasViews.findViewById(R.id.toolbar_icon);
    if (view_backIcon != null) {
      view_backIcon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          MoreSetFragment_.this.onBackClick(view);
        }
      });
    }
    View view_confirmBtn = hasViews.findViewById(R.id.exit_rl);
    if (view_confirmBtn != null) {
      view_confirmBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          MoreSetFragment_.this.confirmExit(view);
        }
      });
    }
    View view_checkUpdate = hasViews.findViewById(R.id.update_rl);
    if (view_checkUpdate != null) {
      view_checkUpdate.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          MoreSetFragment_.this.checkUpdate(view);
        }
      });
    }
    View view_clearCache = hasViews.findViewById(R.id.clearcache_rl);
    if (view_clearCache != null) {
      view_clearCache.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          MoreSetFragment_.this.clearCache(view);
        }
      });
    }
    View view_openAbout = hasViews.findViewById(R.id.about_rl);
    if (view_openAbout != null) {
      view_openAbout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          MoreSetFragment_.this.openAbout(view);
        }
      });
    }
    // Runs last, after every view field above is assigned.
    createReloadListener();
  }

  public static class MoreSetFragmentBuilder extends FragmentBuilder {


    @Override public Object build() {
      return createFragment();
    }

    public MoreSetFragment createFragment() {
      MoreSetFragment_ fragment_ = new MoreSetFragment_();
      // args is the bundle collected by the FragmentBuilder base.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
