// Stand-in for the engine's animated sprite (not the real engine): steps through its tiles on
// update, each shown for its frame time in milliseconds, once or looping.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.Arrays;

public class AnimatedSprite extends TiledSprite {
	private long[] mFrameDurations;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private long mAnimationNanos;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long pFrameDurationEach) {
		animate(pFrameDurationEach, true);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		final long[] durations = new long[getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		animate(durations, pLoop);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop) {
		this.mFrameDurations = pFrameDurations;
		this.mLoop = pLoop;
		this.mAnimationNanos = 0;
		this.mAnimationRunning = true;
		setCurrentTileIndex(0);
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (this.mAnimationRunning) {
			this.mAnimationNanos += (long) (pSecondsElapsed * 1e9);
			long total = 0;
			for (final long duration : this.mFrameDurations) {
				total += duration * 1000000L;
			}
			if (!this.mLoop && this.mAnimationNanos >= total) {
				this.mAnimationRunning = false;
				setCurrentTileIndex(this.mFrameDurations.length - 1);
				return;
			}
			long time = total > 0 ? this.mAnimationNanos % total : 0;
			int frame = 0;
			while (frame < this.mFrameDurations.length - 1 && time >= this.mFrameDurations[frame] * 1000000L) {
				time -= this.mFrameDurations[frame] * 1000000L;
				frame++;
			}
			setCurrentTileIndex(frame);
		}
	}
}
