// Stand-in for the 2D engine's options: a camera 720 wide of the given class.
package com.orange.engine.options;

import android.app.Activity;

import com.orange.engine.camera.Camera;

public class PixelPerfectEngineOptions {
	public static final float CAMERA_WIDTH = 720;

	private final Class<? extends Camera> cameraClass;
	private ScreenOrientation screenOrientation;
	private PixelPerfectMode pixelPerfectMode;

	public PixelPerfectEngineOptions(Activity activity, Class<? extends Camera> cameraClass) {
		this.cameraClass = cameraClass;
	}

	public void setScreenOrientation(ScreenOrientation screenOrientation) {
		this.screenOrientation = screenOrientation;
	}

	public void setPixelPerfectMode(PixelPerfectMode pixelPerfectMode) {
		this.pixelPerfectMode = pixelPerfectMode;
	}

	/** Makes the camera for a screen of the given size in pixels. */
	public Camera createCamera(int screenWidth, int screenHeight) {
		float height = pixelPerfectMode == PixelPerfectMode.CHANGE_HEIGHT
				? CAMERA_WIDTH * screenHeight / screenWidth : CAMERA_WIDTH;
		try {
			return cameraClass.getConstructor(float.class, float.class, float.class, float.class)
					.newInstance(0f, 0f, CAMERA_WIDTH, height);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
