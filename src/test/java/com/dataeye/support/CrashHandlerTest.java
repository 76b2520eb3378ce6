/*
 * Tests CrashHandler under Robolectric. The handler it installs logs one report line and then
 * passes the throwable on to the handler that was the default before it. It installs only when
 * given an activity, and only once. Its report builders carry the exception's title and its UTF-8
 * stack trace. Before each test the handler's private static instance field is emptied and a
 * recording default handler is put in place; both are restored afterwards, so one test's install
 * cannot leak into the next.
 */
package com.dataeye.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dataeye.model.ErrorReport;
import com.obsaza.candypopstar.ui.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class CrashHandlerTest extends AppTestBase {
	/**
	 * Equals crash.toString(). The non-ASCII letter makes the UTF-8 byte count differ from the
	 * character count, which the report line's size checks.
	 */
	private static final String TITLE = "java.lang.IllegalStateException: boom \u00e9";
	private final Throwable crash = new IllegalStateException("boom \u00e9");
	private final String trace = trace(crash);
	/**
	 * One-slot holder that the lambda can write into, since a lambda cannot assign a local
	 * variable.
	 */
	private final Throwable[] received = new Throwable[1];
	private Thread.UncaughtExceptionHandler original;
	private Object instance;

	@Before
	public void recordCrashes() throws Exception {
		original = Thread.getDefaultUncaughtExceptionHandler();
		instance = instance().get(null);
		// With instance emptied, this test's install calls act as the first ones.
		instance().set(null, null);
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> received[0] = e);
	}

	@After
	public void restore() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(original);
		instance().set(null, instance);
	}

	@Test
	public void crashIsReportedThenPassedOn() {
		start();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof CrashHandler);
		handler.uncaughtException(Thread.currentThread(), crash);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ReportSender");
		assertEquals(1, logs.size());
		String msg = logs.get(0).msg;
		// The report line gives the trace's size in UTF-8 bytes, so each é in the trace counts as
		// two.
		int bytes = trace.getBytes(StandardCharsets.UTF_8).length;
		assertTrue(msg, msg.startsWith("error report ")
				&& msg.endsWith(" " + TITLE + " (" + bytes + " bytes)"));
		// After reporting, the very same throwable reaches the handler that was the default
		// before.
		assertSame(crash, received[0]);
	}

	@Test
	public void installsOnceAndOnlyFromAnActivity() {
		Thread.UncaughtExceptionHandler recorder = Thread.getDefaultUncaughtExceptionHandler();
		CrashHandler.install(RuntimeEnvironment.getApplication());
		assertSame(recorder, Thread.getDefaultUncaughtExceptionHandler());
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		CrashHandler.install(activity);
		Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(installed instanceof CrashHandler);
		CrashHandler.install(activity);
		assertSame(installed, Thread.getDefaultUncaughtExceptionHandler());
	}

	@Test
	public void reportAndParamsCarryTitleAndTrace() throws Exception {
		ErrorReport report = CrashHandler.buildErrorReport(crash);
		assertEquals(TITLE, report.title);
		assertArrayEquals(trace.getBytes(StandardCharsets.UTF_8), report.content);
		String content = URLEncoder.encode(trace, "utf-8");
		Map given = CrashHandler.buildErrorParams("given", crash);
		assertEquals("given", given.get("title"));
		assertEquals(content, given.get("content"));
		// An empty or null title falls back to the throwable's own title.
		assertEquals(TITLE, CrashHandler.buildErrorParams("", crash).get("title"));
		assertEquals(TITLE, CrashHandler.buildErrorParams(null, crash).get("title"));
	}

	private static Field instance() throws Exception {
		Field field = CrashHandler.class.getDeclaredField("instance");
		field.setAccessible(true);
		return field;
	}

	private static String trace(Throwable e) {
		StringWriter out = new StringWriter();
		e.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
