/*
 * Builds and shows the exit confirmation dialog; the cancel button has no listener and only
 * dismisses it.
 */
package com.obsaza.candypopstar;

import android.app.AlertDialog;

class ExitDialogRunnable implements Runnable {
	
	final MainActivity activity;
	
	ExitDialogRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("是否要退出游戏！")
				.setPositiveButton("确定", new ExitDialogListener(this)).setNegativeButton("取消", null).show();
	}
}
