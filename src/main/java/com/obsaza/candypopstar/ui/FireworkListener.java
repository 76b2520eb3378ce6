/*
 * Listens to the fade modifier on a firework's particle system and tears that system down when the
 * fade finishes. The start callback does nothing. On finish it removes the scale modifier and
 * velocity initializer it was given, clears the system's entity modifiers, detaches the system
 * from its parent and disposes it.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;
import com.orange.entity.particle.BatchedSpriteParticleSystem;
import com.orange.entity.particle.initializer.VelocityParticleInitializer;
import com.orange.entity.particle.modifier.ScaleParticleModifier;
import com.orange.util.modifier.IModifier;

// tears down the firework's particle system once its fade finishes
class FireworkListener implements IEntityModifierListener {

	final Firework firework;
	private final BatchedSpriteParticleSystem system;
	private final ScaleParticleModifier modifier;
	private final VelocityParticleInitializer initializer;

	FireworkListener(Firework firework, final BatchedSpriteParticleSystem particleSystem, ScaleParticleModifier modifier, VelocityParticleInitializer initializer) {
		this.firework = firework;
		this.system = particleSystem;
		this.modifier = modifier;
		this.initializer = initializer;
	}

	public void handleStart(IModifier<IEntity> pModifier, IEntity pItem) {
	}

	/**
	 * The particle modifier and initializer are removed, and the entity modifiers cleared, before
	 * the system is detached and disposed.
	 */
	public void cleanUp(IModifier<IEntity> pModifier, IEntity pItem) {
		system.removeParticleModifier(modifier);
		system.removeParticleInitializer(initializer);
		system.clearEntityModifiers();
		system.detachSelf();
		system.dispose();
	}

	@Override
	public void onModifierFinished(IModifier pModifier, Object pItem) {
		// The raw callback arguments are cast to entity types, matching the parameters of cleanUp.
		cleanUp((IModifier<IEntity>)pModifier, (IEntity)pItem);
	}

	@Override
	public void onModifierStarted(IModifier pModifier, Object pItem) {
		handleStart((IModifier<IEntity>) pModifier, (IEntity) pItem);
		
	}
}
