// Stand-in for the analytics SDK's level report: it logs what it is told.
package com.dataeye.plugin;

import android.util.Log;

public class DCLevels {
	private static final String TAG = "DCLevels";

	public static void begin(int levelNumber, String levelId) {
		Log.i(TAG, "begin " + levelNumber + " " + levelId);
	}

	public static void complete(String levelId) {
		Log.i(TAG, "complete " + levelId);
	}
}
