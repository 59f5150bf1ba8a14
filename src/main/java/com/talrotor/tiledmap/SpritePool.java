package com.talrotor.tiledmap;

import com.selbelio.activity.GameActivity;
import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pools sprites that share one texture region and belong to the scene given at construction.
 */
public class SpritePool extends GenericPool<Sprite> {

	private ITextureRegion mTextureRegion;
	protected final GameActivity mParent;
	private BaseScene mScene;

	public SpritePool(ITextureRegion pTextureRegion, GameActivity pParent,
			GameScene gameScene) {
		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = gameScene;
	}

	public SpritePool(ITextureRegion pTextureRegion, GameActivity pParent,
			MainMenuScene mainMenuScene) {

		mTextureRegion = pTextureRegion;
		mParent = pParent;
		mScene = mainMenuScene;

	}

	@Override
	public synchronized Sprite obtainPoolItem() {

		Sprite mBullet = super.obtainPoolItem();
		mBullet.reset();

		return mBullet;

	}

	@Override
	public synchronized void recyclePoolItem(Sprite mBullet) {

		// Hide the sprite and park it off-screen until it is obtained again
		mBullet.setVisible(false);
		mBullet.setPosition(-1000, -1000);
		mBullet.setIgnoreUpdate(true);

		super.recyclePoolItem(mBullet);
	}

	@Override
	protected Sprite onAllocatePoolItem() {

		Sprite mBullet = new Sprite(0, 480, mTextureRegion,
				ResourcesManager.getInstance().vbom);

		// Sprites are attached to the scene only once, at allocation; recycled ones stay attached,
		// so recycling hides and parks them instead.
		mScene.attachChild(mBullet);
		mBullet.setZIndex(1);
		mBullet.setVisible(true);

		return mBullet;

	}

	public Sprite ObtainSprite(float px, float py) {
		Sprite mBullet = obtainPoolItem();
		// Undoes the setIgnoreUpdate(true) applied on recycle so the sprite updates again.
		mBullet.setIgnoreUpdate(false);
		mBullet.setVisible(true);
		mBullet.setPosition(px, py);
		return mBullet;
	}

}
