// Stand-in for the engine's AlphaParticleInitializer (not the real engine): holds its settings.
package org.andengine.entity.particle.initializer;

public class AlphaParticleInitializer<T> extends ParticleSettings implements IParticleInitializer<T> {
	public AlphaParticleInitializer(final float pAlpha) {
		super(pAlpha);
	}
}
