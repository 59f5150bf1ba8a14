// Stand-in for the engine's AlphaParticleModifier (not the real engine): holds its settings.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.ParticleSettings;

public class AlphaParticleModifier<T> extends ParticleSettings implements IParticleModifier<T> {
	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		super(pFromTime, pToTime, pFromAlpha, pToAlpha);
	}
}
