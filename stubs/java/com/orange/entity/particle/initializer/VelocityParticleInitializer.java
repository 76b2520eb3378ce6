// Stand-in for the 2D engine's velocity initializer: it holds its ranges.
package com.orange.entity.particle.initializer;

public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
	private final float minX, maxX, minY, maxY;

	public VelocityParticleInitializer(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}
}
