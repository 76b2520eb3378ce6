/*
 * Integer resource id constants for the two app themes.
 */
package com.lannelin.candylegend;

public final class R$style {
	public static final int AppBaseTheme = 2130968576;
	public static final int AppTheme = 2130968577;
}
