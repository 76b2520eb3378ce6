/*
 * Receives purchase results for the lottery screen. The message's what code (1, 2 or 3) picks the
 * pack, and its obj is a JSON string. When resultCode is 0, it credits 3, 5 or 10 spins to the
 * owner's slotNum, saves the count, then refreshes the counter text and the buttons.
 */
package com.obsaza.candypopstar.lucky;

import android.os.Handler;
import android.os.Message;

import com.dataeye.DCVirtualCurrency;
import com.obsaza.candypopstar.audio.GamePrefs;

import org.json.JSONException;
import org.json.JSONObject;

class ChargeHandler extends Handler { final LotteryDialog owner;

    ChargeHandler(LotteryDialog dialog)
    {
      this.owner = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
    	// If the JSON is bad, the JSONException is caught and printed, and slotNum stays as it
    	// was.
    	String result = (String) msg.obj;
		try {
			JSONObject obj = new JSONObject(result);
			// getInt, getString and getDouble each throw if their key is missing. So a reply
			// without desc or money is dropped, even when resultCode is 0.
			int resultCode = obj.getInt("resultCode");
			String resultDesc = obj.getString("desc");
			double money = obj.getDouble("money");
			
			if(resultCode==0){
				switch (msg.what) {
				// These codes match the third argument LotteryDialog passes to sdkManager.buy. Any
				// other code adds no spins, but the text and buttons are still refreshed.
				case 1:
					DCVirtualCurrency.onChargeSuccess("3连抽");
					owner.slotNum+=3;
					GamePrefs.setSlotNum(owner.getActivity(), owner.slotNum);
					break;
				case 2:
					DCVirtualCurrency.onChargeSuccess("5连抽");
					owner.slotNum+=5;
					GamePrefs.setSlotNum(owner.getActivity(), owner.slotNum);
					break;
				case 3:
					DCVirtualCurrency.onChargeSuccess("10连抽");
					owner.slotNum+=10;
					GamePrefs.setSlotNum(owner.getActivity(), owner.slotNum);
					break;
				default:
					break;
				}
				// Credited spins make slotNum non-zero, so updateButtons swaps the buy buttons for
				// the spin button.
				owner.slotNumText.setText(owner.slotNum+"");
				owner.updateButtons();
			}
			} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    }
