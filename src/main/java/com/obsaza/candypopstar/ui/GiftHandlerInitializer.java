package com.obsaza.candypopstar.ui;

// Creates the purchase result handler of the dialog on the UI thread.
class GiftHandlerInitializer implements Runnable
{

	final GiftDialog			dialog;

	GiftHandlerInitializer(GiftDialog dialog)
	{
		this.dialog = dialog;
	}

	/**
	 * Runs on the UI thread, so the Handler uses that looper.
	 */
	public void run()
	{
		dialog.resultHandler = new PurchaseResultHandler(dialog);
	}
}
