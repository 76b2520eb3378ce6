// Stand-in for the 2D engine's particle scale modifier: it holds its times and scales.
package com.orange.entity.particle.modifier;

public class ScaleParticleModifier<T> implements IParticleModifier<T> {
	private final float fromTime, toTime, fromScale, toScale;

	public ScaleParticleModifier(float fromTime, float toTime, float fromScale, float toScale) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.fromScale = fromScale;
		this.toScale = toScale;
	}
}
