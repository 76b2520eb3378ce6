// Stand-in for the 2D engine's particle system: an entity that holds its emitter, rates, region,
// initializers and particle modifiers; no particle is made.
package com.orange.entity.particle;

import com.orange.entity.Entity;
import com.orange.entity.particle.emitter.PointParticleEmitter;
import com.orange.entity.particle.initializer.IParticleInitializer;
import com.orange.entity.particle.modifier.IParticleModifier;
import com.orange.opengl.texture.region.ITextureRegion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ParticleSystem extends Entity {
	private final PointParticleEmitter emitter;
	private final float minRate, maxRate;
	private final int maxParticles;
	private final ITextureRegion region;
	private final List<IParticleInitializer<?>> initializers = new CopyOnWriteArrayList<>();
	private final List<IParticleModifier<?>> particleModifiers = new CopyOnWriteArrayList<>();

	/**
	 * The rates and the particle cap are only stored here and nothing reads them, whereas the
	 * engine's system spawns between minRate and maxRate particles a second, up to maxParticles.
	 */
	protected ParticleSystem(PointParticleEmitter emitter, float minRate, float maxRate, int maxParticles,
			ITextureRegion region) {
		super(0, 0, 0, 0);
		this.emitter = emitter;
		this.minRate = minRate;
		this.maxRate = maxRate;
		this.maxParticles = maxParticles;
		this.region = region;
	}

	public void addParticleInitializer(IParticleInitializer<?> initializer) {
		initializers.add(initializer);
	}

	public void removeParticleInitializer(IParticleInitializer<?> initializer) {
		initializers.remove(initializer);
	}

	public void addParticleModifier(IParticleModifier<?> modifier) {
		particleModifiers.add(modifier);
	}

	public void removeParticleModifier(IParticleModifier<?> modifier) {
		particleModifiers.remove(modifier);
	}
}
