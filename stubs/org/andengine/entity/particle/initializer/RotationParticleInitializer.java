// Stand-in for the engine's RotationParticleInitializer (not the real engine): holds its settings.
package org.andengine.entity.particle.initializer;

public class RotationParticleInitializer<T> extends ParticleSettings implements IParticleInitializer<T> {
	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
		super(pMinRotation, pMaxRotation);
	}
}
