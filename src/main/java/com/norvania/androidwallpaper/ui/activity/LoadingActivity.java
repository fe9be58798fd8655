/*
 * Splash screen: initializes the push SDK when the preference allows it, shows an auto-scrolling
 * welcome image, and schedules SplashTimerTask 3000 ms later. exiting starts false and becomes
 * true on the back key or onStop. SplashTimerTask receives this activity.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.norvania.androidwallpaper.R;
import com.norvania.androidwallpaper.util.PrefUtils;
import com.norvania.androidwallpaper.view.AutoScrollImageView;
import com.igexin.sdk.PushManager;

import java.util.Timer;

public class LoadingActivity extends BaseActivity {

	boolean exiting;
	private AutoScrollImageView welcomeImage;

	private void initViews() {
		exiting = false;
		welcomeImage = (AutoScrollImageView) findViewById(R.id.loading_imageView);
		welcomeImage.setTouchable(false);
		welcomeImage.setDelayTime(0L);
		startWelcomeScroll();
	}

	private void scheduleSplash() {
		// java.util.Timer runs the task on its own background thread, not the main thread.
		new Timer().schedule(new SplashTimerTask(this), 3000);
	}

	public void startWelcomeScroll() {
		welcomeImage.setImageDrawable(getResources().getDrawable(R.drawable.welcome_bg));
		welcomeImage.startAutoScroll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (PrefUtils.isPushEnabled(this)) {
			// Push is initialized before the layout is set, and only when PrefUtils reports it
			// enabled.
			PushManager.getInstance().initialize(this);
		}
		setContentView(R.layout.activity_loading);
		initViews();
		scheduleSplash();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is still passed to super, so the normal back handling runs as well.
			exiting = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
		exiting = true;
		// Scrolling stops whenever the screen is hidden, and exiting is set as on back.
		welcomeImage.stopAutoScroll();
	}
}
