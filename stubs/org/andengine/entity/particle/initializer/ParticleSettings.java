// Stand-in for the engine's particle initializers and modifiers (not the real engine): each holds
// its settings; no particles are made.
package org.andengine.entity.particle.initializer;

public abstract class ParticleSettings {
	protected final float[] mValues;

	protected ParticleSettings(final float... pValues) {
		this.mValues = pValues;
	}
}
