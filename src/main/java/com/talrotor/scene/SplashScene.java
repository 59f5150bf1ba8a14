/*
 * Shows one centred sprite while the menu loads; disposing it detaches that sprite and has the
 * resources manager unload the splash resources.
 */
package com.talrotor.scene;

import com.talrotor.base.BaseScene;
import com.talrotor.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;

/**
 * Shows the splash image at the centre while the menu loads.
 */
public class SplashScene extends BaseScene {

	@Override
	public void createScene() {
		attachChild(new Sprite(500, 300, resourcesManager.splash_region, vbom));
	}

	/**
	 * Back is ignored while the splash shows.
	 */
	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		this.detachChildren();
		this.dispose();
		resourcesManager.unloadSplashScreen();
	}
}
