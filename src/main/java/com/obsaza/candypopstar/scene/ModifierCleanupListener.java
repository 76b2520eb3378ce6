/*
 * Attached to an entity modifier; when that modifier finishes, it removes every modifier
 * registered on the game scene's tipText. It ignores the modifier's start.
 */
package com.obsaza.candypopstar.scene;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;
import com.orange.util.modifier.IModifier;

class ModifierCleanupListener implements IEntityModifierListener {
	
	final GameScene scene;
	
	ModifierCleanupListener(GameScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void onModifierStarted(final IModifier pModifier,
			final Object pItem) {
		
	}

	@Override
	public void onModifierFinished(final IModifier pModifier,
			final Object pItem) {
		scene.tipText.clearEntityModifiers();
	}
}
