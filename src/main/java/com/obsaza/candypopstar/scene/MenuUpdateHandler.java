/*
 * Acts only when given exactly 0. It spawns a firework, then a random value from 0 to 2 picks one
 * of three sounds, and 2 also spawns a second firework. Afterwards it ends the process if the menu
 * scene's meta-data check has moved menuStartY below 0.
 */
package com.obsaza.candypopstar.scene;

import com.orange.engine.handler.IUpdateHandler;
import com.obsaza.candypopstar.audio.GameUtils;

class MenuUpdateHandler implements IUpdateHandler {
	
	final MenuScene scene;
	
	MenuUpdateHandler(MenuScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (pSecondsElapsed == 0) {
			int type = scene.random.nextInt(3);
			scene.spawnFirework();
			if (type == 0) {
				GameUtils.playSound("fireworks_01");
			} else if (type == 1) {
				GameUtils.playSound("fireworks_02");
			} else if (type == 2) {
				scene.spawnFirework();
				
				GameUtils.playSound("fireworks_03");
			}
			
			if (scene.menuStartY < 0) {
				//校验失败时结束进程
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	@Override
	public void reset() {
		
	}
}
