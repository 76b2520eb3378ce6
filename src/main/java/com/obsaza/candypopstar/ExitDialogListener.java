/*
 * Confirm-button handler of the exit dialog: it tells DCAgent about the exit first, then finishes
 * the activity held by the dialog runnable.
 */
package com.obsaza.candypopstar;

import android.content.DialogInterface;

import com.dataeye.DCAgent;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable exitDialog;
	
	ExitDialogListener(ExitDialogRunnable exitDialog) {
		this.exitDialog = exitDialog;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		DCAgent.onKillProcessOrExit();
		this.exitDialog.activity.finish();
	}
}
