/*
 * Drives a real launch through GameDriver and checks that the splash comes first, then the main
 * menu with its play and sound buttons attached, and that a reset made on the engine side goes
 * through the splash again.
 */
package com.talrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selbelio.start.GameDriver;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.SplashScene;

import org.junit.Test;

public class LaunchTest extends GameTestBase {

	@Test
	public void launchShowsTheSplashThenTheMenuWithItsButtons() {
		// A one-slot array lets the callback, which may only capture effectively final locals,
		// hand out the first scene it saw.
		final Object[] first = new Object[1];
		game = new GameDriver(pDriver -> first[0] = pDriver.engine.getScene());
		assertTrue(first[0] instanceof SplashScene);
		assertTrue(game.waitUntil(() -> game.engine.getScene() instanceof MainMenuScene, 10));
		final MainMenuScene menu = (MainMenuScene) game.engine.getScene();
		assertSame(menu, menu.playbutton.getParent());
		assertSame(menu, menu.soundMenu.getParent());
		final String screen = game.screen();
		assertTrue(screen, screen.contains("sprite gfx/menu/play.png at (500, 240)"));
		assertTrue(screen, screen.contains("sprite gfx/menu/menu_sound.png tile 0 at (968, 568)"));
		assertTrue(screen, screen.contains("sprite gfx/bird.png"));
		assertTrue(screen, screen.contains("banner shown"));
	}

	@Test
	public void resetBuildsTheSplashAgainThroughTheStoredCallback() throws Exception {
		launchToMenu();
		game.onEngine(() -> {
			game.activity.reset();
			// Checked inside the same onEngine call as reset, so the scene seen is the one reset
			// put in place.
			assertEquals(SplashScene.class, game.engine.getScene().getClass());
			return null;
		});
		assertTrue(game.waitUntil(() -> game.engine.getScene() instanceof MainMenuScene, 10));
	}
}
