/*
 * Lays out one numbered, tappable box per world across the screen; releasing a tap on a box hands
 * its number to SceneManager.LoadWorld, and back goes to the main menu.
 */
package com.talrotor.scene;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * One numbered box per world, side by side; a tap on a box opens that world's level select. Back
 * returns to the main menu.
 */
public class WorldSelectScene extends BaseScene {

	@Override
	public void createScene() {
		attachChild(new Sprite(500, 300, resourcesManager.mLevelSelectBackgroundRegion, vbom));
		for (int i = 1; i <= GameData.MAXWORLDS; i++) {
			final int world = i;
			// The float literal keeps the division exact; with three worlds the boxes sit at x
			// 250, 500 and 750.
			final Sprite box = new Sprite(1000f * i / (GameData.MAXWORLDS + 1), 300,
					resourcesManager.mWorldboxRegion, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Only the release loads the world, but returning true still consumes the down
					// event.
					if (pSceneTouchEvent.isActionUp()) {
						SceneManager.getInstance().LoadWorld(world);
					}
					return true;
				}
			};
			box.attachChild(new Text(box.getWidth() * 0.5f, box.getHeight() * 0.5f,
					resourcesManager.font, String.valueOf(world), 2, vbom));
			registerTouchArea(box);
			attachChild(box);
		}
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadMenuScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_WORLDSELECT;
	}

	@Override
	public void disposeScene() {
		this.detachChildren();
		// The boxes were registered as touch areas, so they are cleared as well as detached.
		this.clearTouchAreas();
		this.dispose();
	}
}
