// Stand-in for the 2D engine's particle modifier.
package com.orange.entity.particle.modifier;

public interface IParticleModifier<T> {
}
