/*
 * Turns a purchase result into an updated candy balance. Each message carries a JSON string in obj
 * and the product id in what. When resultCode is 0, it adds that bundle's candy and gift counts to
 * the shared static MainActivity.starNum. It then refreshes the scene's counter if the scene is a
 * GameScene, saves the total and reports the charge and new balance to the analytics calls. The
 * panel's own count text is redrawn after every message that parses, whether or not the purchase
 * succeeded.
 */
package com.obsaza.candypopstar.ui;

import android.os.Handler;
import android.os.Message;

import com.dataeye.DCCoin;
import com.dataeye.DCVirtualCurrency;
import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.audio.GamePrefs;
import com.obsaza.candypopstar.audio.ScoreTables;
import com.obsaza.candypopstar.scene.GameScene;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentHandler extends Handler {
	final ShopPanel panel;

	PaymentHandler(ShopPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void handleMessage(Message msg) {
		String strRet = (String) msg.obj;
		try {
			JSONObject retObject = new JSONObject(strRet);
			// All three keys must be present, since each getter throws JSONException if one is
			// missing and the catch below then drops the whole result.
			int retCode = retObject.getInt("resultCode");
			String retMsg = retObject.getString("desc");
			double extraInfo = retObject.getDouble("money");

			// msg.what is the purchased product id, resultCode 0 means success
			if (retCode == 0) {
				// Product ids run from 1 to 6 and map to table index id - 1, so what = 3 adds
				// candyNums[2] + giftNums[2]; any other id adds nothing.
				switch (msg.what) {
				case 1:
					MainActivity.starNum += ScoreTables.candyNums[0] + ScoreTables.giftNums[0];
					break;
				case 2:
					MainActivity.starNum += ScoreTables.candyNums[1] + ScoreTables.giftNums[1];
					break;
				case 3:
					MainActivity.starNum += ScoreTables.candyNums[2] + ScoreTables.giftNums[2];
					break;
				case 4:
					MainActivity.starNum += ScoreTables.candyNums[3] + ScoreTables.giftNums[3];
					break;
				case 5:
					MainActivity.starNum += ScoreTables.candyNums[4] + ScoreTables.giftNums[4];
					break;
				case 6:
					MainActivity.starNum += ScoreTables.candyNums[5] + ScoreTables.giftNums[5];
					break;
				default:
					break;
				}
				if (panel.scene instanceof GameScene) {
					((GameScene) panel.scene).starText.setText(String.valueOf(MainActivity.starNum));
				}
				GamePrefs.setStarNum(panel.getActivity(), MainActivity.starNum);
				
				// Reports the zero-based table index, so product 1 is sent as "0".
				DCVirtualCurrency.onChargeSuccess(String.valueOf(msg.what - 1));
				DCCoin.setCoinNum(MainActivity.starNum, "糖果");
			}
			panel.starCountText.setText("你有" + MainActivity.starNum + "个");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
