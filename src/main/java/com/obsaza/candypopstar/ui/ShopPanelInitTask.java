/*
 * Creates the panel's PaymentHandler when the ShopPanel constructor posts it to the UI thread.
 */
package com.obsaza.candypopstar.ui;

class ShopPanelInitTask implements Runnable{
	final ShopPanel panel;

	ShopPanelInitTask(ShopPanel panel){
		this.panel = panel;
	}
	@Override
	public void run() {
		panel.paymentHandler = new PaymentHandler(panel);
	}
	
}
