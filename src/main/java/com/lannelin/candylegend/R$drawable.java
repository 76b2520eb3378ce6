/*
 * Integer resource id constant for the icon drawable.
 */
package com.lannelin.candylegend;

public final class R$drawable {
	public static final int icon = 2130837504;
}
