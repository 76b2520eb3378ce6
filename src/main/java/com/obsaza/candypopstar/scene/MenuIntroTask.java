/*
 * On its own thread, calls the menu's firework handler three times, sleeps 2 s, calls it three
 * more times, sleeps 1 s, then calls it three more times. Every call passes sequenceType, and
 * MenuUpdateHandler acts only when that value is 0.
 */
package com.obsaza.candypopstar.scene;

class MenuIntroTask implements Runnable {
	
	final MenuScene scene;
	
	MenuIntroTask(MenuScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void run() {
		try {
			for (int i=0; i<3; i++) {
				scene.fireworkHandler.onUpdate(scene.sequenceType);
			}
			Thread.sleep(2000);
			
			for (int i=0; i<3; i++) {
				scene.fireworkHandler.onUpdate(scene.sequenceType);
			}
			Thread.sleep(1000);
			
			for (int i=0; i<3; i++) {
				scene.fireworkHandler.onUpdate(scene.sequenceType);
			}
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}
}
