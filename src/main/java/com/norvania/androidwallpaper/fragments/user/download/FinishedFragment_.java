/*
 * Subclass that inflates fragment_user_downlaod, finds the toolbar, baffle and list views and
 * stores them in the parent's fields, and routes clicks on back, the toolbar icon and the more
 * button to onBackClick and onDeleteClicked. onCreate registers this object with a notifier that
 * is installed only while super.onCreate runs. onViewCreated then fires that notifier, so
 * onViewChanged binds the fields once the view exists and finishes by calling setupRecyclerView.
 */
package com.norvania.androidwallpaper.fragments.user.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pullview.PullRecyclerView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FinishedFragment_ extends FinishedFragment implements HasViews, OnViewChangedListener {

  private View rootView;

  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in around super.onCreate and the previous one is restored
    // afterwards, so the registration below lands in this instance's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, which clears rootView.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // The parent's view is kept if it returns one; otherwise the layout is inflated here without
    // attaching it to container.
    if (rootView == null) {
      rootView = inflater.inflate((R.layout.fragment_user_downlaod), container, false);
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
    // Fires onViewChanged only after the parent's onViewCreated has run.
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static FinishedFragment_.FinishedFragmentBuilder builder() {
    return new FinishedFragment_.FinishedFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    pullRecyclerView = ((PullRecyclerView) hasViews.findViewById(R.id.pull_recycler_view));
    toolbarTitle = ((TextView) hasViews.findViewById(R.id.toolbar_title));
    baffle = ((View) hasViews.findViewById(R.id.baffle));
    toolbarIcon = ((ImageView) hasViews.findViewById(R.id.toolbar_icon));
    moreButton = ((ImageView) hasViews.findViewById(R.id.toolbar_more));
    View view_back = hasViews.findViewById(R.id.back);
    // Views absent from the layout are skipped rather than wired.
    if (view_back != null) {
      view_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FinishedFragment_.this.onBackClick(view);
        }
      });
    }
    if (toolbarIcon != null) {
      toolbarIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FinishedFragment_.this.onBackClick(view);
        }
      });
      toolbarIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FinishedFragment_.this.onBackClick(view);
        }
      });
    }
    if (moreButton != null) {
      moreButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          FinishedFragment_.this.onDeleteClicked(view);
        }
      });
    }
    // Called last, after every field above has been assigned.
    setupRecyclerView();
  }

  public static class FinishedFragmentBuilder extends FragmentBuilder {

    @Override
    public Object build() {
      return buildFragment();
    }

    public FinishedFragment buildFragment() {
      FinishedFragment_ fragment_ = new FinishedFragment_();
      // Arguments collected by the builder become the fragment's arguments.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
