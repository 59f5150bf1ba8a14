package com.talrotor.tiledmap;

import com.selbelio.activity.GameActivity;
import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pools flapping birds on one tiled region, belonging to the scene given at construction.
 */
public class BirdSpritePool extends GenericPool<Bird> {

	private ITiledTextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public BirdSpritePool(ITiledTextureRegion pTextureRegion, GameActivity pParent,
			GameScene gameScene) {
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = gameScene;
	}

	@Override
	public synchronized Bird obtainPoolItem() {

		Bird mBird = super.obtainPoolItem();
		mBird.reset();

		return mBird;
	}

	@Override
	public synchronized void recyclePoolItem(Bird mBird) {

		// Hide the bird and park it off-screen until it is obtained again
		mBird.setVisible(false);
		mBird.setPosition(-1000, -1000);
		mBird.setIgnoreUpdate(true);

		super.recyclePoolItem(mBird);
	}

	@Override
	protected Bird onAllocatePoolItem() {

		Bird mBird = new Bird(0, 480, mTextureRegion,
				ResourcesManager.getInstance().vbom);

		// Attached once, at allocation; recycled birds stay attached, hidden and parked.
		mScene.attachChild(mBird);
		mBird.setZIndex(1);
		mBird.setVisible(true);

		return mBird;
	}

	public Bird obtainBirdSprite(float px, float py) {
		Bird mBird = obtainPoolItem();
		mBird.setIgnoreUpdate(false);
		mBird.setVisible(true);
		mBird.setPosition(px, py);
		// Flaps through its tiles, 100 ms each.
		mBird.animate(100, true);
		return mBird;
	}
}
