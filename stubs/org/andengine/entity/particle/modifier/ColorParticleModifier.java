// Stand-in for the engine's ColorParticleModifier (not the real engine): holds its settings.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.ParticleSettings;

public class ColorParticleModifier<T> extends ParticleSettings implements IParticleModifier<T> {
	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
		super(pFromTime, pToTime, pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue, pToBlue);
	}
}
