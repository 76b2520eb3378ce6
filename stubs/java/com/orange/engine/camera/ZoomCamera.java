// Stand-in for the 2D engine's zoom camera; nothing here zooms.
package com.orange.engine.camera;

public class ZoomCamera extends Camera {
	public ZoomCamera(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
