/*
 * Subclass of PreferenceFragment that supplies its view layer. onCreate registers it with a
 * private OnViewChangedNotifier, onCreateView inflates fragment_user_preference when the
 * superclass returns no view, and onViewCreated fires the notifier so onViewChanged runs.
 * onViewChanged assigns the toolbar title and both grids, hooks the back and toolbar icon clicks
 * to onBackClick, and then calls createReloadListener, which needs the grids to be set. builder()
 * creates instances that carry the builder's arguments.
 */
package com.norvania.androidwallpaper.fragments.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.grid.FixedGrid;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PreferenceFragment_ extends PreferenceFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
  private View rootView;

  @Override public void onCreate(Bundle savedInstanceState) {
    // The previous notifier is restored after super.onCreate, so the registration lands only on
    // this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override public View findViewById(int id) {
    // Null before the view is inflated or after onDestroyView clears rootView.
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_user_preference, container, false);
    }
    return rootView;
  }

  @Override public void onDestroyView() {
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

  public static PreferenceFragment_.PreferenceFragmentBuilder builder() {
    return new PreferenceFragment_.PreferenceFragmentBuilder();
  }

  @Override public void onViewChanged(HasViews hasViews) {
    toolbarTitle = (TextView) hasViews.findViewById(R.id.toolbar_title);
    recommendedGrid = (FixedGrid) hasViews.findViewById(R.id.recommended_grid);
    // Both grids must be assigned here, before createReloadListener sets their adapters.
    additionGrid = (FixedGrid) hasViews.findViewById(R.id.addition_grid);
    View view_back = hasViews.findViewById(R.id.back);
    // Null checks leave a click unbound if the layout lacks that id.
    if (view_back != null) {
      view_back.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          PreferenceFragment_.this.onBackClick(view);
        }
      });
    }
    View view_backIcon = hasViews.findViewById(R.id.toolbar_icon);
    if (view_backIcon != null) {
      view_backIcon.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          PreferenceFragment_.this.onBackClick(view);
        }
      });
    }
    createReloadListener();
  }

  public static class PreferenceFragmentBuilder extends FragmentBuilder {


    @Override public Object build() {
      return createFragment();
    }

    public PreferenceFragment createFragment() {
      PreferenceFragment_ fragment_ = new PreferenceFragment_();
      // Copies the arguments collected by the builder onto the new instance.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
