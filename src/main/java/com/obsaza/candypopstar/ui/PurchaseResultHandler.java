/*
 * Receives purchase results for a GiftDialog as Messages whose obj is a JSON string. Only
 * resultCode 0 together with what 1 credits candyNum plus giftNum to MainActivity.starNum, updates
 * the scene, saves the count and closes the dialog. A non-zero code or unreadable JSON only
 * advances the level, and only when giftInfo.extra is 2.
 */
package com.obsaza.candypopstar.ui;

import android.os.Handler;
import android.os.Message;

import com.dataeye.DCCoin;
import com.dataeye.DCVirtualCurrency;
import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.audio.GamePrefs;
import com.obsaza.candypopstar.scene.GameScene;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseResultHandler extends Handler
{

	final GiftDialog	dialog;

	PurchaseResultHandler(GiftDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg)
	{
		String extra = (String) msg.obj;

		try
		{
			JSONObject retExtra = new JSONObject(extra);
			final int ret = retExtra.getInt("resultCode");
			// The values of desc and money are discarded, but both keys must be present: a missing
			// one throws JSONException, which leads to the catch path.
			retExtra.getString("desc");
			retExtra.getDouble("money");

			if(ret == 0)
			{
				switch(msg.what)
				{
				// Payment success
					case 1:
					{
						// Example: candyNum 20 and giftNum 10 add 30 to the shared count.
						MainActivity.starNum += (dialog.giftInfo.candyNum + dialog.giftInfo.giftNum);

						// At game scene update the shown count.
						if(dialog.parentScene instanceof GameScene)
						{
							((GameScene) (dialog.parentScene)).starText.setText(MainActivity.starNum + "");
							// Inside a GameScene, extra 1 refills the board through
							// fillRandomly(3) and extra 2 advances the level.
							if(dialog.giftInfo.extra == 1)
							{
								((GameScene) (dialog.parentScene)).board.fillRandomly(3);
							}
							else if(dialog.giftInfo.extra == 2)
							{
								((GameScene) (dialog.parentScene)).advanceLevel(false);
							}
						}

						if(dialog.giftInfo.extra == 3)
						{
							GamePrefs.setPay((dialog.getActivity()), true);
						}

						DCVirtualCurrency.onChargeSuccess(dialog.giftInfo.name);// 充值成功
						DCCoin.setCoinNum(MainActivity.starNum, "糖果");// setting soft coin num

						// The first-play flag is cleared in both preferences and memory before the
						// count is saved; the texture unload and detachSelf then close the dialog.
						GamePrefs.setFirstPlay(dialog.getActivity(), false);
						MainActivity.firstPlay = false;
						GamePrefs.setStarNum(dialog.getActivity(), MainActivity.starNum);

						dialog.getEngine().getTextureManager().unloadTexture(dialog.buttonTexture);
						dialog.detachSelf();
						break;
					}
				}
			}
			else
			{
				// Payment failed.
				if(dialog.giftInfo.extra == 2)
				{
					((GameScene) dialog.parentScene).advanceLevel(false);
				}
			}
		}
		catch(JSONException e)
		{// Missing the data we need.
			if(dialog.giftInfo.extra == 2)
			{
				((GameScene) dialog.parentScene).advanceLevel(false);
			}
		}
	}
}
