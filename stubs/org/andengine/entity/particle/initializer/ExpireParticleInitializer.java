// Stand-in for the engine's ExpireParticleInitializer (not the real engine): holds its settings.
package org.andengine.entity.particle.initializer;

public class ExpireParticleInitializer<T> extends ParticleSettings implements IParticleInitializer<T> {
	public ExpireParticleInitializer(final float pLifeTime) {
		super(pLifeTime, pLifeTime);
	}

	public ExpireParticleInitializer(final float pMinLifeTime, final float pMaxLifeTime) {
		super(pMinLifeTime, pMaxLifeTime);
	}
}
