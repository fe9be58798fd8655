/*
 * Concrete subclass returned by GuideFragmentBuilder that wires GuideFragment's views. onCreate
 * registers it with its own notifier, and onCreateView keeps the root or inflates fragment_guide.
 * onViewCreated then fires onViewChanged, which assigns pager, indicator, enterButton and
 * toolbarTitle, binds the back clicks and runs the setup method last.
 */
package com.norvania.androidwallpaper.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideFragment_
  extends GuideFragment
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  private View rootView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier swap lasts only for the registration and super.onCreate; the previous notifier
    // is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // No root view exists yet, or any longer, so every lookup yields null.
    if (rootView_ == null) {
      return null;
    }
    return rootView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView_ == null) {
      // Falls back to fragment_guide when the base class returns no view. The view is not attached
      // here, because the fragment system adds it to the container.
      rootView_ = inflater.inflate(R.layout.fragment_guide, container, false);
    }
    return rootView_;
  }

  @Override
  public void onDestroyView() {
    // Nulling before super keeps lookups from reaching views that are being destroyed.
    rootView_ = null;
    super.onDestroyView();
  }

  private void registerListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewChangedNotifier_.notifyViewChanged(this);
  }

  public static GuideFragmentBuilder builder() {
    return new GuideFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews view) {
    toolbarTitle = ((TextView) view.findViewById(R.id.toolbar_title));
    // These fields are assigned before createReloadListener runs, because that method uses pager
    // and enterButton directly.
    indicator = ((RadioGroup) view.findViewById(R.id.indicator));
    pager = ((ViewPager) view.findViewById(R.id.pager));
    enterButton = ((ImageView) view.findViewById(R.id.button_enter));
    {
      // A missing back or toolbar_icon view is skipped; when present, both call onBackClick.
      View view_ = view.findViewById(R.id.back);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            GuideFragment_.this.onBackClick(view);
          }

        }
        );
      }
    }
    {
      View view_ = view.findViewById(R.id.toolbar_icon);
      if (view_ != null) {
        view_.setOnClickListener(new OnClickListener() {

          @Override
          public void onClick(View view) {
            GuideFragment_.this.onBackClick(view);
          }

        }
        );
      }
    }
    // Runs once per created view, so a recreated view gets a fresh adapter and its pages again.
    createReloadListener();
  }

  public static class GuideFragmentBuilder
    extends FragmentBuilder
  {


    @Override
    public Object build() {
      return create();
    }

    public GuideFragment create() {
      GuideFragment_ fragment_ = new GuideFragment_();
      // Arguments from FragmentBuilder are set on the new GuideFragment_ before it is returned.
      fragment_.setArguments(args);
      return fragment_;
    }

  }

}
