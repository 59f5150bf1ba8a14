/*
 * Pools sprites for one texture region, attaching each newly allocated sprite to the scene given
 * at construction, so later reuse only toggles visibility, updates and position. Callers get a
 * placed, active sprite from ObtainSprite and hand it back through recyclePoolItem, which hides it
 * and parks it off-screen; obtaining and recycling are synchronized.
 */
package com.talrotor.tiledmap;

import com.selbelio.activity.GameActivity;
import com.talrotor.base.BaseScene;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.MainMenuScene;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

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

		Sprite sprite = super.obtainPoolItem();
		// Reset before handing it out, so a reused sprite does not keep state from its previous
		// use.
		sprite.reset();

		return sprite;

	}

	@Override
	public synchronized void recyclePoolItem(Sprite sprite) {

		// Hide the sprite and park it off-screen until it is obtained again
		sprite.setVisible(false);
		sprite.setPosition(-1000, -1000);
		sprite.setIgnoreUpdate(true);

		super.recyclePoolItem(sprite);
	}

	@Override
	protected Sprite onAllocatePoolItem() {

		// ObtainSprite overrides this starting position; attaching here once keeps recycled
		// sprites as children of the scene.
		Sprite sprite = new Sprite(0, 480, mTextureRegion,
				ResourcesManager.getInstance().vbom);

		mScene.attachChild(sprite);
		sprite.setZIndex(1);
		sprite.setVisible(true);

		return sprite;

	}

	public Sprite ObtainSprite(float px, float py) {
		Sprite sprite = obtainPoolItem();
		// Undo the recycle step that stopped updates.
		sprite.setIgnoreUpdate(false);
		sprite.setVisible(true);
		sprite.setPosition(px, py);
		return sprite;
	}

}
