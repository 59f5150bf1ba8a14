// Stand-in for the engine's rectangle emitter (not the real engine).
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter extends PointParticleEmitter {
	private final float mWidth;
	private final float mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
