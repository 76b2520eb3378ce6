// Stand-in for the analytics SDK's data helpers.
package com.dataeye.support;

import java.io.IOException;

public class DataUtils {
	/** Now, in milliseconds since 1970. */
	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/** The text's UTF-8 bytes. */
	public static byte[] toBytes(String text) throws IOException {
		return text.getBytes("UTF-8");
	}
}
