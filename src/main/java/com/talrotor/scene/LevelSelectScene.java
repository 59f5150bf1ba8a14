package com.talrotor.scene;

import com.talrotor.base.BaseScene;
import com.talrotor.base.GameData;
import com.talrotor.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * The selected chapter's levels as numbered boxes, five to a row. Levels past the one reached
 * (counted across chapters, as GameScene.roundWon unlocks them) carry a lock and ignore taps; a tap
 * on an open one plays it. Back and the back button return to the world select.
 */
public class LevelSelectScene extends BaseScene {

	@Override
	public void createScene() {
		attachChild(new Sprite(500, 300, resourcesManager.mLevelSelectBackgroundRegion, vbom));
		final int levelsPerChapter = GameData.MAXLEVELS / GameData.MAXWORLDS;
		final int firstLevel = (GameData.getInstance().SelectedChapter - 1) * levelsPerChapter;
		for (int i = 1; i <= levelsPerChapter; i++) {
			final int level = i;
			final boolean locked = firstLevel + level > GameData.getInstance().getCurrentLevel();
			final Sprite box = new Sprite(150 + ((i - 1) % 5) * 175, 470 - ((i - 1) / 5) * 140,
					resourcesManager.mLevelboxRegion, vbom) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp() && !locked) {
						SceneManager.getInstance().LoadLevel(level);
					}
					return true;
				}
			};
			box.attachChild(new Text(box.getWidth() * 0.5f, box.getHeight() * 0.5f,
					resourcesManager.font, String.valueOf(level), 2, vbom));
			if (locked) {
				box.attachChild(new Sprite(box.getWidth() * 0.5f, box.getHeight() * 0.5f,
						resourcesManager.mLevelSelectLockRegion, vbom));
			}
			registerTouchArea(box);
			attachChild(box);
		}
		final Sprite back = new Sprite(100, 50, resourcesManager.mLevelSelectBackButtonRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					onBackKeyPressed();
				}
				return true;
			}
		};
		registerTouchArea(back);
		attachChild(back);
	}

	@Override
	public void onBackKeyPressed() {
		SceneManager.getInstance().loadWorldScene(engine);
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LEVELSELECT;
	}

	@Override
	public void disposeScene() {
		this.detachChildren();
		this.clearTouchAreas();
		this.dispose();
	}
}
