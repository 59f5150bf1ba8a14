// Stand-in for the engine's ScaleParticleModifier (not the real engine): holds its settings.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.ParticleSettings;

public class ScaleParticleModifier<T> extends ParticleSettings implements IParticleModifier<T> {
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
		super(pFromTime, pToTime, pFromScale, pToScale);
	}
}
