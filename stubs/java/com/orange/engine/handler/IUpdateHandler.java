// Stand-in for the 2D engine's update handler: called on each engine tick with the seconds elapsed.
package com.orange.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
