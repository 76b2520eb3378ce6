// Stand-in for the 2D engine's acceleration initializer: it holds its ranges.
package com.orange.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	protected float minX, maxX, minY, maxY;

	public AccelerationParticleInitializer(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}
}
