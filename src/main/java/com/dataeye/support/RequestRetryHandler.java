/*
 * Lets HttpClient retry any failed request, whatever the exception, until it has run three times.
 */
package com.dataeye.support;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RequestRetryHandler implements HttpRequestRetryHandler {
	
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		if (executionCount >= 3) {
			return false;
		}
		
		return true;
	}
}
