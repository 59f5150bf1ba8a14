package com.talrotor.tiledmap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A flying bird that lives for a set number of milliseconds and can be hit once. reset, which the
 * pool runs when it hands the bird out again, clears its state and its modifiers.
 */
public class Bird extends AnimatedSprite {

	private long mLifeTime;
	private long mBornTime;
	private boolean mDead;
	private boolean mHit;

	public Bird(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * The lifetime counts from this call.
	 */
	public void setLifeTime(final long pLifeTime) {
		mLifeTime = pLifeTime;
		mBornTime = System.currentTimeMillis();
	}

	public void update() {
		if (System.currentTimeMillis() - mBornTime >= mLifeTime) {
			mDead = true;
		}
	}

	public boolean isDead() {
		return mDead;
	}

	public boolean isHit() {
		return mHit;
	}

	public void setHit() {
		mHit = true;
	}

	@Override
	public void reset() {
		super.reset();
		clearEntityModifiers();
		mDead = false;
		mHit = false;
	}
}
