/*
 * Turns byte counts into short size strings with Android's Formatter and every space removed; any
 * exception is printed and answered with the fixed text 0.00MB.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.common;

import android.content.Context;

public class DownloadSizeFormatter {

	public static String formatPartialSize(Context context, long total, int percent) {
		try {
			// Long multiplication comes before the float divide: total 2000000 at percent 25 gives
			// 50000000 / 100f = 500000 bytes, truncated to long.
			return android.text.format.Formatter.formatFileSize(context, (long) (total * percent / 100f)).replace(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "0.00MB";
	}

	public static String formatSize(Context context, long total) {
		try {
			return android.text.format.Formatter.formatFileSize(context, total).replace(" ", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "0.00MB";
	}

}
