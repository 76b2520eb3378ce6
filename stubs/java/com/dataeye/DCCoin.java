// Stand-in for the analytics SDK's coin report: it logs what it is told.
package com.dataeye;

import android.util.Log;

public class DCCoin {
	public static void setCoinNum(long number, String coinType) {
		Log.i("DCCoin", "setCoinNum " + number + " " + coinType);
	}
}
