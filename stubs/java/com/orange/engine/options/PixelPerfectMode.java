// Stand-in for the 2D engine's ways of fitting the camera to the screen.
package com.orange.engine.options;

public enum PixelPerfectMode {
	/** The camera keeps its width and takes its height from the screen's aspect ratio. */
	CHANGE_HEIGHT
}
