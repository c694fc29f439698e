/*
 * Logs under one fixed tag; String.valueOf prints a null message as "null".
 */
package com.evtenix.game.issue.util;

import android.util.Log;

public class YXLog {
	private static final String TAG = "YXGame";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
