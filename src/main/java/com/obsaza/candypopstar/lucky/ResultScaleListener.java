/*
 * Clears all of resultText's modifiers when its pop-in scale animation ends. The text is left at
 * full scale and stays visible until the next showResult. onModifierStarted does nothing.
 */
package com.obsaza.candypopstar.lucky;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.util.modifier.IModifier;

	class ResultScaleListener implements IEntityModifier.IEntityModifierListener{
		final LotteryDialog owner;

	    ResultScaleListener(LotteryDialog dialog)
	    {
	      this.owner = dialog;
	    }

	    @Override
	    public void onModifierStarted(IModifier pModifier, Object pItem) {
	    }

	    @Override
	    public void onModifierFinished(IModifier pModifier, Object pItem) {
	    	owner.resultText.clearEntityModifiers();
	    }

	}
