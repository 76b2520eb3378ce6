// Stand-in for the 2D engine's batched sprite particle system.
package com.orange.entity.particle;

import com.orange.entity.particle.emitter.PointParticleEmitter;
import com.orange.opengl.texture.region.ITextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class BatchedSpriteParticleSystem extends ParticleSystem {
	/**
	 * This stub ignores the buffer manager, whereas the engine's system builds its sprite batch
	 * with it.
	 */
	public BatchedSpriteParticleSystem(PointParticleEmitter emitter, float minRate, float maxRate,
			int maxParticles, ITextureRegion region, VertexBufferObjectManager manager) {
		super(emitter, minRate, maxRate, maxParticles, region);
	}
}
