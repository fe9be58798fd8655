/*
 * Plain holder with public fields for the views of one download list row, so callers can keep the
 * references with the row rather than look them up again.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.commonview.ThemePercentBarView;

public class DownloadViewHolders {

	public static class ItemHolder {

		public ImageView icon;

		public TextView nameText;
		public TextView sizeText;
		public TextView stateText;
		public TextView percentText;

		public ImageView cancelIcon;
		public ImageView actionIcon;

		public ThemePercentBarView progressBar;
	}

}
