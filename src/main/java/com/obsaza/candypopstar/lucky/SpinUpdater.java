/*
 * Acts as a firework trigger rather than a per-frame update. A call with exactly 0 seconds, as
 * FireworkSequence makes, spawns a firework and plays one of three sounds chosen at random; the
 * third choice spawns a second firework. Any other value does nothing, and reset is empty.
 */
package com.obsaza.candypopstar.lucky;

import com.orange.engine.handler.IUpdateHandler;
import com.obsaza.candypopstar.audio.GameUtils;

class SpinUpdater implements IUpdateHandler
{
	final LotteryDialog owner;

	SpinUpdater(LotteryDialog dialog)
	{
		this.owner = dialog;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(pSecondsElapsed==0f){
			// effectIndex is 0, 1 or 2, so each branch is chosen about a third of the time.
			int effectIndex = this.owner.random.nextInt(3);
			this.owner.spawnFirework();
			if(effectIndex == 0){
				GameUtils.playSound("fireworks_01");
			}else if(effectIndex == 1){
				GameUtils.playSound("fireworks_02");
			}else if(effectIndex == 2){
				this.owner.spawnFirework();
				GameUtils.playSound("fireworks_03");
			}
			
		}
	}

	@Override
	public void reset() {
	}
}
