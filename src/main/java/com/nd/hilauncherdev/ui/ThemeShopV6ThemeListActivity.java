/*
 * Full-screen activity that hosts a ThemeShopListView for one theme list. It reads placeId
 * (default -1) and the serialized ThemeShopV6ViewParaObj from its Intent, configures and reloads
 * the list view, and places it in contentFrame under the given title. The view is released in
 * onDestroy, and the title image closes the screen.
 */
package com.nd.hilauncherdev.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.hitheme.R;

public class ThemeShopV6ThemeListActivity extends Activity {

	private int placeId = -1;
    
	private ThemeShopListView themeListView;

	private FrameLayout contentFrame;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.bdl_tme_list_activity);

		TextView title = (TextView) findViewById(R.id.preference_activity_title_text);
                findViewById(R.id.preference_activity_title_image).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        finish();
                    }
                });

		contentFrame = (FrameLayout)findViewById(R.id.contentFrame);
		
		placeId = getIntent().getIntExtra("placeId", -1);
		// Callers must supply "paraObj", because its title is read without a null check at the end
		// of onCreate.
		ThemeShopV6ViewParaObj pageParaObj = (ThemeShopV6ViewParaObj)getIntent().getSerializableExtra("paraObj");

		themeListView = new ThemeShopListView(this);
		themeListView.setPlaceId(placeId);
		themeListView.reload(pageParaObj);
		
		contentFrame.removeAllViews();
                contentFrame.addView(themeListView);

		title.setText(pageParaObj.title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (themeListView != null)
			themeListView.release();
	}

}
