// Stand-in for the 2D engine's screen orientations.
package com.orange.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
