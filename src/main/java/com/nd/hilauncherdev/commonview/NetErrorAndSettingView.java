/*
 * Inflates the network error layout into this LinearLayout and makes its button open the system
 * Wi-Fi settings. Both constructors inflate the same layout into this view and then call
 * setupButton. setupButton looks up the button in that inflated layout, so it must run after the
 * inflate.
 */
package com.nd.hilauncherdev.commonview;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.hitheme.R;

/**
 * 网络错误可设置view
 */
public class NetErrorAndSettingView extends LinearLayout {
	
	/**
	 * This constructor inflates the error layout and sets up errorButton.
	 */
	public NetErrorAndSettingView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.bdl_tme_neterror, this, true);
		setupButton(context);
	}
	
	public NetErrorAndSettingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.bdl_tme_neterror, this, true);
		setupButton(context);		
	}	
	
	TextView errorButton;

	private void setupButton(Context context) {
		errorButton = (TextView) findViewById(R.id.framework_viewfactory_err_btn);
        // The tip string is parsed as HTML, so markup in the string resource is shown as styled
        // text.
        errorButton.setText(Html.fromHtml(context.getString(R.string.common_neterror_tips)));
		errorButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
					// FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the view's
					// context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
