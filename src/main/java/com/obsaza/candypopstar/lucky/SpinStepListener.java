/*
 * Continues a spin each time a pointer step's move-and-delay sequence ends. It either asks for the
 * next step, with a move time that shrinks as spinSteps grows, or it ends the spin once
 * targetSteps is reached. Ending the spin resets spinSteps, looks up the prize of the slot where
 * the pointer stopped, shows it, plays fireworks and adds the points to the saved candy total.
 */
package com.obsaza.candypopstar.lucky;

import com.orange.entity.IEntity;
import com.orange.util.modifier.IModifier;
import com.obsaza.candypopstar.MainActivity;
import com.obsaza.candypopstar.audio.GamePrefs;
import com.obsaza.candypopstar.audio.GameUtils;

class SpinStepListener implements IModifier.IModifierListener<IEntity> { final LotteryDialog owner;

    SpinStepListener(LotteryDialog dialog)
    {
      this.owner = dialog;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
    }

    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
    	// The move times are 0.1 s for steps 2–4, 0.05 s for steps 5–8, 0.02 s for steps 9–12, and
    	// 0.01 s after that. For example, when spinSteps is 4, the fifth step moves in 0.05 s.
    	if(owner.spinSteps<owner.targetSteps){
    		if(owner.spinSteps<4)
    			owner.advanceSpin(0.1f);
    		else if(owner.spinSteps<8){
    			owner.advanceSpin(0.05f);
    		}else if(owner.spinSteps<12){
    			owner.advanceSpin(0.02f);
    		}else{ 
    			owner.advanceSpin(0.01f);
    		}
    	}else{
    		// Setting spinSteps to 0 makes LotteryDialog accept spin taps again. spinIndex is
    		// kept, so the prize lookup and the message use the slot where the pointer stopped.
    		owner.spinSteps=0;
    		int points = LotteryDialog.prizePoints[owner.spinIndex%16];
    		owner.showResult(points);
    		// Only the 100- and 50-point slots pass this check and get the longer fireworks and
    		// the applause.
    		if(points>10){
    			owner.playFireworks(1);
    			GameUtils.playSound("applause");
    		}
    		else
    			owner.playFireworks(0);
    		// The prize is added to MainActivity.starNum, and that total is saved with
    		// GamePrefs.setStarNum.
    		MainActivity.starNum +=points;
    		GamePrefs.setStarNum(owner.getActivity(), MainActivity.starNum);
    	}
    }
    
}
