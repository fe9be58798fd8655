/*
 * Subclass of RecommendActivity that injects its views and then runs its setup. onCreate briefly
 * swaps in this instance's notifier so init_ can register the activity as a listener, restores the
 * old notifier, and then sets the recommend layout. That setContentView call fires
 * notifyViewChanged, and onViewChanged assigns the five annotated fields before calling init. The
 * nested builder starts this subclass through a fragment, an activity or a plain context.
 */
package com.norvania.androidwallpaper.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.PagerSlidingTabStrip;
import com.norvania.androidwallpaper.views.widgets.banner.AutoFlingPager;
import com.norvania.androidwallpaper.views.widgets.banner.GalleryIndicator;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendActivity_ extends RecommendActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Fires onViewChanged for this instance whenever a setContentView overload runs.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ uses whichever notifier is current, so the swap has to wrap it and be
    // reverted after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers view binding and therefore init; init needs the injected widgets, so it cannot run
    // earlier.
    setContentView(R.layout.activity_recommend);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static RecommendActivityIntentBuilder builder(Context context) {
    return new RecommendActivityIntentBuilder(context);
  }

  public static RecommendActivityIntentBuilder builder(Fragment fragment) {
    return new RecommendActivityIntentBuilder(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // On SDKs older than Eclair, an unrepeated back key calls onBackPressed; the event still goes
    // to super on every level.
    if (SdkVersionHelper.getSdkInt() < android.os.Build.VERSION_CODES.ECLAIR) {
      if (keyCode == KeyEvent.KEYCODE_BACK
          && event.getRepeatCount() == 0) {
        onBackPressed();
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // All five lookups run before init, which dereferences each field, so a widget missing from
    // the layout shows up there as a null.
    viewPager = ((ViewPager) hasViews.findViewById(R.id.view_pager));
    tabStrip = ((PagerSlidingTabStrip) hasViews.findViewById(R.id.indicator));
    collapsingToolbar = ((CollapsingToolbarLayout) hasViews.findViewById(R.id.collapse_toolbar));
    autoFlingPager = ((AutoFlingPager) hasViews.findViewById(R.id.auto_fling_pager));
    bannerIndicator = ((GalleryIndicator) hasViews.findViewById(R.id.indicator_benner));
    // Runs setup on each content-view change; the only such call shown is the one in onCreate.
    init();
  }

  /**
   * Intent builder whose target is RecommendActivity_, so the launched screen gets its views
   * injected.
   */
  public static class RecommendActivityIntentBuilder extends ActivityIntentBuilder<RecommendActivityIntentBuilder> {

    private Fragment fragment;

    public RecommendActivityIntentBuilder(Context context) {
      super(context, RecommendActivity_.class);
    }

    public RecommendActivityIntentBuilder(Fragment fragment) {
      // The host activity serves as the context, and the fragment is kept so it receives any
      // result.
      super(fragment.getActivity(), RecommendActivity_.class);
      this.fragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      // Priority order is fragment, then activity; a non-activity context starts the screen with
      // no result and ignores requestCode.
      if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
    }

  }

}
