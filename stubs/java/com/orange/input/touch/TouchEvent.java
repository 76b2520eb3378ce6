// Stand-in for the 2D engine's touch event: a press or release in camera coordinates.
package com.orange.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private final int action;
	private final float x, y;

	public TouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public boolean isActionDown() {
		return action == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionUp() {
		return action == MotionEvent.ACTION_UP;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
