// Stand-in for the analytics SDK's agent: the reporting server can't be had, so it logs what it is
// told. onResume installs the SDK's crash handler.
package com.dataeye;

import android.app.Activity;
import android.util.Log;

import com.dataeye.support.CrashHandler;

public class DCAgent {
	private static final String TAG = "DCAgent";

	public static void setReportMode(int mode) {
		Log.i(TAG, "setReportMode " + mode);
	}

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode " + debug);
	}

	public static void onResume(Activity activity) {
		CrashHandler.install(activity);
		Log.i(TAG, "onResume " + activity.getLocalClassName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getLocalClassName());
	}

	public static void onEvent(String eventId) {
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void onKillProcessOrExit() {
		Log.i(TAG, "onKillProcessOrExit");
	}
}
