// Stand-in for the analytics SDK's payment report: it logs what it is told.
package com.dataeye;

import android.util.Log;

public class DCVirtualCurrency {
	private static final String TAG = "DCVirtualCurrency";

	public static void onCharge(String orderId, double amount, String currency, String payType) {
		Log.i(TAG, "onCharge " + orderId + " " + amount + " " + currency + " " + payType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i(TAG, "onChargeSuccess " + orderId);
	}
}
