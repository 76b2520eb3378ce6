// Stand-in for the payment SDK, a billing service that is not here. It answers every purchase
// unpaid (resultCode 1) unless a test's own call to setPaid(true) has told it to answer paid.
package com.feifan.pay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
	private static final String TAG = "SDKManager";

	private boolean paid;

	public static SDKManager getInstance(Activity activity) {
		return new SDKManager();
	}

	public void online(Activity activity) {
		Log.i(TAG, "online " + activity.getPackageName());
	}

	/** For tests only: whether later purchases are answered paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** Answers on the handler: what is the product id, obj the JSON result. */
	public void buy(Activity activity, String code, Handler handler, int productId, long price, String name, int n) {
		Log.i(TAG, "buy " + productId + " " + name + " for " + price);
		try {
			JSONObject result = new JSONObject().put("resultCode", paid ? 0 : 1)
					.put("desc", paid ? "paid" : "unpaid").put("money", paid ? price / 100.0 : 0);
			handler.sendMessage(handler.obtainMessage(productId, result.toString()));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
