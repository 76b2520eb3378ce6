// Stand-in for the 2D engine's particle initializer.
package com.orange.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
