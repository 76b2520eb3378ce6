// Stand-in for the analytics SDK's error report: when, what and the whole trace.
package com.dataeye.model;

public class ErrorReport {
	public long errorTime;
	public String title;
	public byte[] content;
}
