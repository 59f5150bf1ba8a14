// Stand-in for the engine's ScaleParticleInitializer (not the real engine): holds its settings.
package org.andengine.entity.particle.initializer;

public class ScaleParticleInitializer<T> extends ParticleSettings implements IParticleInitializer<T> {
	public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
		super(pMinScale, pMaxScale);
	}
}
