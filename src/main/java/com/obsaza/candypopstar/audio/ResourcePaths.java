/*
 * Holds the three XML resource descriptors under gfx/ as a shared constant.
 */
package com.obsaza.candypopstar.audio;

public class ResourcePaths {
	/***
	 * 配置资源路径
	 */
	public static final String[] xmlPaths = new String[] { "gfx/game.xml",
			"gfx/game2.xml", "gfx/slot.xml" };
}
