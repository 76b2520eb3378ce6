/*
 * Treats the float passed to onUpdate as a command code rather than elapsed time, and matches it
 * exactly against 1 to 6 to drive a GameScene's celebration. 1 spawns a firework, 2 hides tipText,
 * 3 attaches a gift dialog for scene.giftItem, and 4 to 6 each play one of three firework sounds.
 * Any other value does nothing, and reset does nothing.
 */
package com.obsaza.candypopstar.scene;

import com.orange.engine.handler.IUpdateHandler;
import com.obsaza.candypopstar.audio.GameUtils;
import com.obsaza.candypopstar.ui.GiftDialog;

class GameUpdateHandler implements IUpdateHandler {
	
	final GameScene scene;
	
	GameUpdateHandler(GameScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void onUpdate(float pSecondsElapsed) {
		// The float comparisons are exact, so a real frame delta such as 0.016 matches none of
		// these branches.
		if (pSecondsElapsed == 1) {
			int rdm = scene.random.nextInt(2);
			scene.spawnFirework();
			if (rdm == 0) {
			} else if (rdm == 1) {
			} else if (rdm == 2) {
				scene.spawnFirework();
			}
		} else if (pSecondsElapsed == 4) {
			GameUtils.playSound("fireworks_01");
		} else if (pSecondsElapsed == 5) {
			GameUtils.playSound("fireworks_02");
		} else if (pSecondsElapsed == 6) {
			GameUtils.playSound("fireworks_03");
		} else if (pSecondsElapsed == 2) {
			scene.tipText.setVisible(false);
		} else if (pSecondsElapsed == 3) {
            // Replaces any earlier giftDialog reference without detaching it, so an earlier panel
            // stays attached to the scene.
            scene.giftDialog = new GiftDialog(scene, scene.giftItem);
            scene.attachChild(scene.giftDialog);
		}
	}

	@Override
	public void reset() {
		
	}
}
