// Stand-in for the 2D engine's point emitter: where particles would start.
package com.orange.entity.particle.emitter;

public class PointParticleEmitter {
	private final float x, y;

	public PointParticleEmitter(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
