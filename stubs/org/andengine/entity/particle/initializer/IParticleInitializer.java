// Stand-in for the engine's particle initializer type (not the real engine).
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
