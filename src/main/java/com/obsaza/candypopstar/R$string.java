package com.obsaza.candypopstar;

public final class R$string {
	/**
	 * Resource id of the application name, used as the title of the shortcut.
	 */
	public static final int app_name = 2130903040;
}
