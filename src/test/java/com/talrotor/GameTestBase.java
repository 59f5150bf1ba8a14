/*
 * Base for tests that each launch the game through GameDriver: playStage opens a stage from the
 * menu, reflection helpers read, write and invoke private members, and the @After hook pauses the
 * activity so its update thread stops.
 */
package com.talrotor;

import com.selbelio.start.GameDriver;
import com.talrotor.base.GameData;
import com.talrotor.manager.SceneManager;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.MainMenuScene;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertTrue;

/** Launches the game for each test and reads the private state its jobs leave. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Null until launchToMenu runs; later playStage calls in the same test reuse this launch.
	 */
	protected GameDriver game;

	protected GameDriver launchToMenu() {
		game = new GameDriver();
		// Fails the test if the menu has not appeared within 10 seconds.
		assertTrue(game.waitUntil(() -> game.engine.getScene() instanceof MainMenuScene, 10));
		return game;
	}

	/**
	 * Opens the first chapter's stage through SceneManager.LoadLevel, as the level select does after
	 * LoadWorld, and waits for "GO" to end its intro.
	 */
	protected GameScene playStage(final int pLevel) {
		if (game == null) {
			launchToMenu();
		}
		game.onEngine(() -> {
			GameData.getInstance().SelectedChapter = 1;
			SceneManager.getInstance().LoadLevel(pLevel);
			return null;
		});
		// Read right after onEngine returns, so the cast relies on LoadLevel having set the
		// GameScene by then.
		final GameScene scene = (GameScene) game.engine.getScene();
		// The intro runs on the engine's own updates; waitUntil polls mStageStarted between them
		// for up to 10 seconds.
		assertTrue(game.waitUntil(() -> (Boolean) get(scene, "mStageStarted"), 10));
		return scene;
	}

	@After
	public void close() {
		if (game != null) {
			game.close();
		}
	}

	protected static Object get(final Object pObject, final String pField) throws ReflectiveOperationException {
		return field(pObject, pField).get(pObject);
	}

	protected static void set(final Object pObject, final String pField, final Object pValue) throws ReflectiveOperationException {
		field(pObject, pField).set(pObject, pValue);
	}

	private static Field field(final Object pObject, final String pName) throws NoSuchFieldException {
		// Walks up from the runtime class so private fields declared in superclasses are found;
		// the lowest declaring class wins.
		for (Class<?> type = pObject.getClass(); type != null; type = type.getSuperclass()) {
			try {
				final Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return field;
			} catch (final NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(pName);
	}

	protected static Object getStatic(final Class<?> pClass, final String pField) throws ReflectiveOperationException {
		// Unlike field, this looks only in the class given, not its superclasses.
		final Field field = pClass.getDeclaredField(pField);
		field.setAccessible(true);
		return field.get(null);
	}

	/** The first sprite under pRoot showing the asset, or null. */
	protected static Sprite find(final IEntity pRoot, final String pAsset) {
		// Depth-first, checking a node before its children, so a matching parent wins over a
		// matching child.
		if (pRoot instanceof Sprite && ((Sprite) pRoot).getTextureRegion().getAssetPath().equals(pAsset)) {
			return (Sprite) pRoot;
		}
		for (int i = 0; i < pRoot.getChildCount(); i++) {
			final Sprite found = find(pRoot.getChildByIndex(i), pAsset);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static Object call(final Object pObject, final String pMethod) throws ReflectiveOperationException {
		// Only parameterless methods declared on the runtime class itself; inherited ones throw
		// NoSuchMethodException.
		final Method method = pObject.getClass().getDeclaredMethod(pMethod);
		method.setAccessible(true);
		return method.invoke(pObject);
	}
}
