// Stand-in for the engine's circle outline emitter (not the real engine).
package org.andengine.entity.particle.emitter;

public class CircleOutlineParticleEmitter extends PointParticleEmitter {
	private final float mRadiusX;
	private final float mRadiusY;

	public CircleOutlineParticleEmitter(final float pCenterX, final float pCenterY, final float pRadiusX, final float pRadiusY) {
		super(pCenterX, pCenterY);
		this.mRadiusX = pRadiusX;
		this.mRadiusY = pRadiusY;
	}
}
