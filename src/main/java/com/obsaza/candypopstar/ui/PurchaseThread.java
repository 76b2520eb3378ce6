/*
 * Runs one purchase off the UI thread. It passes the row's product id, its price and a label built
 * from the item count to the SDK buy call, with the panel's handler as the receiver of the result,
 * and then records the charge attempt.
 */
package com.obsaza.candypopstar.ui;

import android.os.Looper;

import com.dataeye.DCVirtualCurrency;
import com.obsaza.candypopstar.MainActivity;

class PurchaseThread extends Thread {
	final ShopPanel panel;
	ShopItemGroup item;
	int itemIndex;
	public PurchaseThread(ShopPanel panel,int itemIndex, ShopItemGroup item) {
		super();
		this.panel = panel;
		this.item = item;
		this.itemIndex = itemIndex;
	}

	@Override
	public void run() {
		super.run();
		// The handler is set later on the UI thread by ShopPanelInitTask, so a tap that comes
		// before then starts no purchase.
		if (panel.paymentHandler != null) {
			Looper.prepare();
			MainActivity.sdkManager.buy(panel.scene.getActivity(), "", panel.paymentHandler, ShopPanel.productIds[itemIndex], item.price,
					item.count + "个糖果", 0);
			// The price is divided by 100 before it is reported in rmb.
			DCVirtualCurrency.onCharge(String.valueOf(ShopPanel.productIds[itemIndex]),
					item.price / 100, "rmb", "短信");
		}
	}

}
