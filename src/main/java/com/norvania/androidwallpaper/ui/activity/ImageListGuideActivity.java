/*
 * Shows one of two guide overlays, picked by the "index" extra, which defaults to 1. The value 1
 * shows the list guide, 2 shows the round-button guide, and any other value makes neither visible
 * here. The back key is swallowed, so the guide_next button, handled by GuideNextListener, is the
 * way on.
 */
package com.norvania.androidwallpaper.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.norvania.androidwallpaper.R;

public class ImageListGuideActivity extends BaseActivity {

	private View guidePagerList;
	private View guidePagerRoundButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_imagelist);
		guidePagerList = findViewById(R.id.guide_pager_list);
		guidePagerRoundButton = findViewById(R.id.guide_pager_round_button);
		final int index = getIntent().getIntExtra("index", 1);
		switch (index) {
		case 1:
			guidePagerList.setVisibility(View.VISIBLE);
			break;
		case 2:
			guidePagerRoundButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		findViewById(R.id.guide_next).setOnClickListener(new GuideNextListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
