package com.obsaza.candypopstar;

public final class R$drawable {
	/**
	 * Resource id of the icon used for the home screen shortcut.
	 */
	public static final int icon = 2130837504;
}
