// Stand-in for the analytics SDK's logger.
package com.dataeye.support;

import android.util.Log;

public class Logger {
	public static void error(String message, Throwable throwable) {
		Log.e("DataEye", message, throwable);
	}
}
