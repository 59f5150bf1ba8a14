// Stand-in for the engine's ColorParticleInitializer (not the real engine): holds its settings.
package org.andengine.entity.particle.initializer;

public class ColorParticleInitializer<T> extends ParticleSettings implements IParticleInitializer<T> {
	public ColorParticleInitializer(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}
}
