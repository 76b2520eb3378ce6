// Stand-in for the analytics SDK's sender to its server, which can't be had: it queues error
// reports, and flushing logs and drops them.
package com.dataeye.support;

import android.util.Log;

import com.dataeye.model.ErrorReport;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportSender {
	private static final Queue<ErrorReport> errorReports = new ConcurrentLinkedQueue<>();

	public static void addErrorReport(ErrorReport report) {
		errorReports.add(report);
	}

	public static void flush() {
		for (ErrorReport report; (report = errorReports.poll()) != null;) {
			Log.i("ReportSender", "error report " + report.errorTime + " " + report.title + " ("
					+ report.content.length + " bytes)");
		}
	}
}
