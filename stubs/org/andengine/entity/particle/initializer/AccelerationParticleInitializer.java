// Stand-in for the engine's AccelerationParticleInitializer (not the real engine): holds its settings.
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> extends ParticleSettings implements IParticleInitializer<T> {
	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
		super(pAccelerationX, pAccelerationY);
	}
}
