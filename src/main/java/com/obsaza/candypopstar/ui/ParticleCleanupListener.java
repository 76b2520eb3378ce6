/*
 * Tears down one particle system when the modifier it listens to finishes: its modifiers are
 * cleared, it is detached from its parent, then disposed. The start callback does nothing.
 */
package com.obsaza.candypopstar.ui;

import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.particle.SpriteParticleSystem;
import com.orange.util.modifier.IModifier;

class ParticleCleanupListener implements IEntityModifier.IEntityModifierListener {


    final GameBoard board;
	private final SpriteParticleSystem particles;
    ParticleCleanupListener(GameBoard board, SpriteParticleSystem particles) {
        this.board = board;
		this.particles = particles;
    }

    public void handleStarted(final IModifier<IEntity> modifier, final IEntity pEntity) {

    }

    public void releaseParticles(final IModifier<IEntity> modifier, final IEntity pEntity) {
        // Detaching comes before dispose, so the system leaves the scene before its resources are
        // released.
        particles.clearEntityModifiers();
        particles.detachSelf();
        particles.dispose();
    }

    @Override
    public void onModifierFinished(IModifier arg0, Object arg1) {
        releaseParticles((IModifier<IEntity>) arg0,(IEntity) arg1);
    }

    @Override
    public void onModifierStarted(IModifier arg0, Object arg1) {
        handleStarted((IModifier<IEntity>)arg0,(IEntity)arg1);
    }
}
