package com.obsaza.candypopstar;

public final class R$style {
	/**
	 * Theme resource ids; the values must match the generated resource table.
	 */
	public static final int AppBaseTheme = 2130968576;
	public static final int AppTheme = 2130968577;
}
