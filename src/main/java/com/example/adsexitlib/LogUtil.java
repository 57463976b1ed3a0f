/*
 * Sends debug messages to logcat under the DebugUtil tag.
 */
package com.example.adsexitlib;

import android.util.Log;

public class LogUtil {
	public static void log(String s) {
		Log.d("DebugUtil", s);
	}
}
