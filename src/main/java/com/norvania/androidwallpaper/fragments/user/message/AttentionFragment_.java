/*
 * Subclass that inflates fragment_pull_recycler, stores the toolbar title and pull list in the
 * parent's fields, and sends back and toolbar-icon clicks to onBackClick. The notifier is
 * registered during onCreate and fired from onViewCreated, so onViewChanged runs once the view
 * exists and ends by calling setupRecyclerView.
 */
package com.norvania.androidwallpaper.fragments.user.message;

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

public final class AttentionFragment_ extends AttentionFragment implements HasViews, OnViewChangedListener {

  private View rootView;

  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapped in only around super.onCreate, so this instance registers with its own notifier
    // before the previous one is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Null before the view is created and after onDestroyView clears rootView.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating the layout, unattached, when the parent supplies no view.
    if (rootView == null) {
      rootView = inflater.inflate((R.layout.fragment_pull_recycler), container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    rootView = null;
    super.onDestroyView();
  }

  private void registerViewListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding waits until the view exists, since findViewById reads from rootView.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static AttentionFragment_.AttentionFragmentBuilder builder() {
    return new AttentionFragment_.AttentionFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
    pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
    View view_back = hasViews.findViewById(R.id.back);
    if (view_back != null) {
      view_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AttentionFragment_.this.onBackClick(view);
        }
      });
    }
    // The toolbar icon is only wired for clicks here; it is not stored in a field.
    View view_toolbarIcon = hasViews.findViewById(R.id.toolbar_icon);
    if (view_toolbarIcon != null) {
      view_toolbarIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AttentionFragment_.this.onBackClick(view);
        }
      });
    }
    // Called last, after both fields are assigned.
    setupRecyclerView();
  }

  public static class AttentionFragmentBuilder extends FragmentBuilder {

    @Override
    public Object build() {
      return buildFragment();
    }

    public AttentionFragment buildFragment() {
      AttentionFragment_ fragment_ = new AttentionFragment_();
      // Builder arguments become the fragment's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
