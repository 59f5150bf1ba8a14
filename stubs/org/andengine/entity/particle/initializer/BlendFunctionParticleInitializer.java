// Stand-in for the engine's BlendFunctionParticleInitializer (not the real engine): holds its settings.
package org.andengine.entity.particle.initializer;

public class BlendFunctionParticleInitializer<T> extends ParticleSettings implements IParticleInitializer<T> {
	public BlendFunctionParticleInitializer(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		super(pBlendFunctionSource, pBlendFunctionDestination);
	}
}
