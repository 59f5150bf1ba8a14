/*
 * Base for game scenes: each one copies the engine, activity, buffer manager and ShakeCamera from
 * the ResourcesManager singleton and must provide creation, back-key, type and disposal hooks.
 */
package com.talrotor.base;

import android.app.Activity;

import com.selbelio.activity.ShakeCamera;
import com.talrotor.manager.ResourcesManager;
import com.talrotor.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {

	protected ResourcesManager resourcesManager;
	protected Engine engine;
	protected Activity activity;
	protected VertexBufferObjectManager vbom;
	protected ShakeCamera camera;
	

	public BaseScene() {
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		// Runs inside this constructor, before subclass field initializers, so createScene can
		// rely only on the fields set above.
		createScene();
	}

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();
}
