// Stand-in for the engine's particle emitter type (not the real engine).
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	void setCenter(float pCenterX, float pCenterY);
}
