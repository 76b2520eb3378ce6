/*
 * Checks that RequestRetryHandler asks for a retry of an IOException on the first and second
 * attempts and refuses from the third attempt on, even with a null context.
 */
package com.dataeye.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

public class RequestRetryHandlerTest {
	@Test
	public void retriesUntilTheThirdAttempt() {
		RequestRetryHandler handler = new RequestRetryHandler();
		IOException e = new IOException("reset");
		assertTrue(handler.retryRequest(e, 1, null));
		assertTrue(handler.retryRequest(e, 2, null));
		assertFalse(handler.retryRequest(e, 3, null));
		assertFalse(handler.retryRequest(e, 4, null));
	}
}
