// Stand-in for the engine's particle modifier type (not the real engine).
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
