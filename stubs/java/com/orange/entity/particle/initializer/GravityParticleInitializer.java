// Stand-in for the 2D engine's gravity initializer: an acceleration set along y.
package com.orange.entity.particle.initializer;

public class GravityParticleInitializer<T> extends AccelerationParticleInitializer<T> {
	public GravityParticleInitializer() {
		super(0, 0, 0, 0);
	}

	public void setAccelerationY(float accelerationY) {
		minY = accelerationY;
		maxY = accelerationY;
	}
}
