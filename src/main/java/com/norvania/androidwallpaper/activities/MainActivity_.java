/*
 * Adds view binding and launch helpers on top of MainActivity. onCreate installs this instance's
 * notifier only while init_ registers the activity as a view listener, then puts the previous
 * notifier back before the layout is set. Every setContentView overload then fires
 * notifyViewChanged, which calls onViewChanged to look up the title view and attach three click
 * handlers. The nested builder creates intents that target this class and starts them through a
 * fragment, an activity or a plain context.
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
import android.widget.TextView;

import com.norvania.androidwallpaper.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Holds this activity as the listener registered in init_, so every content-view change can
   * reach onViewChanged.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Listener registration goes to the current static notifier, so this swap has to come before
    // init_ and be undone once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier swap, so the override below fires onViewChanged once the layout
    // exists.
    setContentView(R.layout.activity_main);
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

  public static MainActivityIntentBuilder builder(Context context) {
    return new MainActivityIntentBuilder(context);
  }

  public static MainActivityIntentBuilder builder(Fragment fragment) {
    return new MainActivityIntentBuilder(fragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below the Eclair SDK level, a first (non-repeated) back press is sent to onBackPressed; on
    // every level the key is still passed to super.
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
    // The title view is assigned even when the lookup returns null, but each click handler is
    // attached only when its view exists.
    titleView = ((TextView) hasViews.findViewById(R.id.tv_title));
    View menuIcon = hasViews.findViewById(R.id.column_channel);
    if (menuIcon != null) {
      menuIcon.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onColumnClick();
        }
      }
      );
    }
    View findIcon = hasViews.findViewById(R.id.find);
    if (findIcon != null) {
      findIcon.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onFindClick();
        }
      }
      );
    }
    View userIcon = hasViews.findViewById(R.id.login);
    if (userIcon != null) {
      userIcon.setOnClickListener(new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MainActivity_.this.onUserCenterClick();
        }
      }
      );
    }
  }

  /**
   * Builds intents for MainActivity_ so callers start the subclass that has views bound, not the
   * plain MainActivity.
   */
  public static class MainActivityIntentBuilder extends ActivityIntentBuilder<MainActivityIntentBuilder> {

    private Fragment fragment;

    public MainActivityIntentBuilder(Context context) {
      super(context, MainActivity_.class);
    }

    public MainActivityIntentBuilder(Fragment fragment) {
      // Uses the fragment's host activity as the context and keeps the fragment so results go back
      // to it.
      super(fragment.getActivity(), MainActivity_.class);
      this.fragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      // A fragment gets the result first, then an activity context; any other context cannot
      // receive a result, so requestCode is dropped and a plain start is used.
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
