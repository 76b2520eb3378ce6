/*
 * Integer resource id constant for the app name string.
 */
package com.lannelin.candylegend;

public final class R$string {
	public static final int app_name = 2130903040;
}
