/*
 * Concrete subclass that performs DetailListActivity's annotation wiring: it sets the layout,
 * binds the pager and ad container, connects both back controls to onBackClick and then runs
 * initViews. Binding is driven by a per-instance OnViewChangedNotifier that fires whenever
 * setContentView is called. It also offers an IntentBuilder for starting the screen from a Context
 * or a Fragment.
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
import android.widget.RelativeLayout;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.views.widgets.pulltorefresh.PullToRefreshViewPager;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailListActivity_ extends DetailListActivity
		implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The instance notifier is made current while super.onCreate runs, so listeners registered
		// during that time, including this activity, attach to it; the previous notifier is
		// restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout fires notifyViewChanged, which runs onViewChanged, so views are bound
		// only after the parents' onCreate has finished.
		setContentView(R.layout.activity_detail_list);
	}

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each setContentView variant fires the notifier, so views are rebound for whatever layout
		// was set.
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

	public static DetailListActivity_.IntentBuilder intent(Context context) {
		return new DetailListActivity_.IntentBuilder(context);
	}

	public static DetailListActivity_.IntentBuilder intent(Fragment fragment) {
		return new DetailListActivity_.IntentBuilder(fragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK level 5 the first back press (not a key repeat) is turned into onBackPressed;
		// from level 5 on this branch is skipped.
		if ((SdkVersionHelper.getSdkInt() < 5)) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getRepeatCount() == 0) {
					onBackPressed();
				}
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Fields are assigned before initViews runs so that it can use pager and adContainer.
		pager = ((PullToRefreshViewPager) hasViews
				.findViewById(R.id.content_pager));
		adContainer = ((RelativeLayout) hasViews.findViewById(R.id.ad_rl));
		{
			View view = hasViews.findViewById(R.id.back);
			// The null checks let a layout leave out either back control.
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DetailListActivity_.this.onBackClick(view);
					}
				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.toolbar_icon);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DetailListActivity_.this.onBackClick(view);
					}
				});
			}
		}
		// initViews runs last, after every view and click listener is in place.
		initViews();
	}

	public static class IntentBuilder extends
			ActivityIntentBuilder<DetailListActivity_.IntentBuilder> {

		private Fragment fragment;

		public IntentBuilder(Context context) {
			super(context, DetailListActivity_.class);
		}

		public IntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), DetailListActivity_.class);
			this.fragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// A fragment-based builder starts the activity from the fragment so the result comes
			// back to that fragment. Otherwise an Activity context starts it for a result with any
			// stored options, and any other context can only start it without a result.
			if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult((Activity) context,
							intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
		}
	}

}
