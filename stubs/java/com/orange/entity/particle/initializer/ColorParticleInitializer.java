// Stand-in for the 2D engine's colour initializer: it holds its colour.
package com.orange.entity.particle.initializer;

import com.orange.util.color.Color;

public class ColorParticleInitializer<T> implements IParticleInitializer<T> {
	private final Color color;

	public ColorParticleInitializer(Color color) {
		this.color = color;
	}
}
