// Stand-in for the 2D engine's RunnableHandler; nothing is posted to it here, so a tick runs nothing.
package com.orange.engine.handler.runnable;

import com.orange.engine.handler.IUpdateHandler;

public class RunnableHandler implements IUpdateHandler {
	@Override
	public void onUpdate(float pSecondsElapsed) {
	}

	@Override
	public void reset() {
	}
}
