/*
 * Subclass of SplashActivity that binds its views and then starts the splash flow. onCreate swaps
 * in this instance's notifier so init_ can register the activity as a listener, restores the old
 * one, and then sets the splash layout. The resulting notification assigns the ad container and
 * splash image, wires a tap on the image to share, and calls createReloadListener. The nested
 * builder launches this subclass through a fragment, an activity or a plain context.
 */
package com.norvania.androidwallpaper.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Delivers setContentView events to onViewChanged for this activity.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration depends on the current static notifier, so it is swapped in around init_ and
    // restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Causes onViewChanged to run, which in turn starts the guide-or-ad decision.
    setContentView(R.layout.activity_splash);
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

  public static SplashActivityIntentBuilder builder(Context context) {
    return new SplashActivityIntentBuilder(context);
  }

  public static SplashActivityIntentBuilder builder(Fragment fragment) {
    return new SplashActivityIntentBuilder(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below Eclair, an unrepeated back key calls onBackPressed; the key then goes to super on all
    // levels.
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
    adContainer = ((RelativeLayout) hasViews.findViewById(R.id.adsRl));
    splashImage = ((ImageView) hasViews.findViewById(R.id.splash_image));
    // The tap handler is attached only if the image exists; share is the method marked with @Click
    // in the parent class.
    if (splashImage != null) {
      splashImage.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SplashActivity_.this.share();
        }
      }
      );
    }
    // Runs only after both fields are assigned, because the ad flow uses the container and the
    // image.
    createReloadListener();
  }

  public static class SplashActivityIntentBuilder extends ActivityIntentBuilder<SplashActivityIntentBuilder> {

    private Fragment fragment;

    public SplashActivityIntentBuilder(Context context) {
      super(context, SplashActivity_.class);
    }

    public SplashActivityIntentBuilder(Fragment fragment) {
      // Launches from the fragment's host activity and keeps the fragment to receive results.
      super(fragment.getActivity(), SplashActivity_.class);
      this.fragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      // A result goes to the fragment, then to an activity; any other context starts the screen
      // with requestCode ignored.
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
