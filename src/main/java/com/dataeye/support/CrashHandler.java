/*
 * Reports uncaught exceptions and then passes them on. install creates one CrashHandler, which
 * becomes the default handler; on a crash it turns the throwable into an ErrorReport, then queues
 * and flushes it through ReportSender. It then waits and calls whatever handler was installed
 * before it. buildErrorParams builds the same title and stack trace as a string map instead.
 */
package com.dataeye.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dataeye.model.ErrorReport;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;

	private final Thread.UncaughtExceptionHandler defaultHandler;
	private Thread lastThread;
	private Throwable lastThrowable;

	public CrashHandler(Application app) {
		// Captured before the replacement, so the crash path can still reach the previous handler
		// instead of calling itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);

	}

	public static ErrorReport buildErrorReport(Throwable e) {
		ErrorReport errorInfo = new ErrorReport();
		errorInfo.errorTime = DataUtils.getCurrentTime();
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);

		e.printStackTrace(printWriter);
		StringBuffer buffer = stringWriter.getBuffer();
		String message = buffer.toString();
		// The title is the stack trace's first line, which is the exception's toString; if no
		// newline follows the first character, the message is used instead, and it may be null.
		int n = message.indexOf("\n");
		if (n > 0) {
			errorInfo.title = buffer.toString().substring(0, n);
		} else {
			errorInfo.title = e.getMessage();
		}
		try {
			errorInfo.content = DataUtils.toBytes(buffer.toString());
		} catch (IOException e1) {
			// A failed conversion leaves an empty body, so a report is still returned.
			errorInfo.content = new byte[0];
		}
		return errorInfo;
	}

	public static Map buildErrorParams(String title, Throwable e) {
		Map error = new HashMap();
		error.put("errorTime", "" + DataUtils.getCurrentTime());
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);

		e.printStackTrace(printWriter);
		StringBuffer buffer = stringWriter.getBuffer();
		// A non-empty caller title wins over the one taken from the trace.
		if (!TextUtils.isEmpty(title)) {
			error.put("title", title);
		} else {
			String message = buffer.toString();
			int n = message.indexOf("\n");
			if (n > 0) {
				error.put("title", buffer.toString().substring(0, n));
			} else {
				error.put("title", e.getMessage());
			}
		}
		try {
			// If UTF-8 were unsupported, the map would simply lack a content entry.
			error.put("content", URLEncoder.encode(buffer.toString(), "utf-8"));
		} catch (UnsupportedEncodingException e1) {

		}
		return error;
	}

	public static void install(Context context) {
		// Installs at most once per process, and only for an Activity context; other contexts are
		// ignored.
		if (instance == null && context instanceof Activity) {
			instance = new CrashHandler(((Activity) context).getApplication());
		}

	}

	public void uncaughtException(Thread thread, Throwable ex) {
		lastThread = thread;
		lastThrowable = ex;
		try {
			ReportSender.addErrorReport(buildErrorReport(ex));
			ReportSender.flush();
			// The pause gives the flush time to finish before the previous handler runs.
			Thread.sleep(3000);
		} catch (Throwable e) {
			Logger.error("捕获UnCaughtException异常过程中出现错误，原因:" + e.getMessage(), e);
		}

		if (defaultHandler != null) {
			defaultHandler.uncaughtException(lastThread, lastThrowable);
		}
	}
}
