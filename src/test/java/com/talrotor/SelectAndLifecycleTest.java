/*
 * Walks world and level select by taps and back presses and counts the level boxes that carry a
 * lock for the level reached. It also covers the app going to the background and a relaunch after
 * a won round. Screens are checked through the text from game.screen(), and round outcomes are
 * forced by writing GameData fields on the engine side.
 */
package com.talrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talrotor.base.GameData;
import com.talrotor.manager.SFXManager;
import com.talrotor.manager.SceneManager;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.LevelSelectScene;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.scene.WorldSelectScene;

import org.andengine.audio.music.Music;
import org.junit.Test;

public class SelectAndLifecycleTest extends GameTestBase {

	private boolean showing(final Class<?> pScene) {
		return game.waitUntil(() -> pScene.isInstance(game.engine.getScene()), 3);
	}

	@Test
	public void worldAndLevelSelectOpenLevelsUpToTheOneReachedAndGoBack() throws Exception {
		launchToMenu();
		game.onEngine(() -> {
			SceneManager.getInstance().loadWorldScene(game.engine);
			return null;
		});
		assertTrue(game.screen().contains("sprite gfx/menu/worldbox.png at (500, 300)"));
		game.tap(500, 300);
		assertTrue(showing(LevelSelectScene.class));
		assertEquals(1, GameData.getInstance().SelectedChapter);
		final String levels = game.screen();
		// split with limit -1 keeps trailing empty pieces, so pieces minus one counts every match,
		// one at the very end too: "a levelbox.png" gives 2 pieces, so 1 match.
		assertEquals(levels, 14, levels.split("levelbox.png", -1).length - 1);
		// 14 boxes with 13 locks: on a fresh start only the first level is open.
		assertEquals(levels, 13, levels.split("levelselect_lock.png", -1).length - 1);

		final Object select = game.engine.getScene();
		game.tap(325, 470);
		game.waitSeconds(0.3);
		assertSame("a locked level ignores the tap", select, game.engine.getScene());
		game.tap(100, 50);
		assertTrue(showing(WorldSelectScene.class));
		game.tap(500, 300);
		assertTrue(showing(LevelSelectScene.class));
		game.back();
		assertTrue(showing(WorldSelectScene.class));
		game.back();
		assertTrue(showing(MainMenuScene.class));

		// With the level reached set to 3, reloading world 1 leaves 14 - 3 = 11 locks, and the box
		// at 325, 470, locked before, now opens stage 2.
		game.onEngine(() -> {
			GameData.getInstance().setCurrentlevel(3);
			SceneManager.getInstance().LoadWorld(1);
			return null;
		});
		assertEquals(11, game.screen().split("levelselect_lock.png", -1).length - 1);
		game.tap(325, 470);
		assertTrue(showing(GameScene.class));
		assertEquals(2, get(game.engine.getScene(), "mLevel"));
	}

	@Test
	public void theBackgroundFreezesTheStageAndMusicAndTheClockGoesOnFromWhereItStood() throws Exception {
		final GameScene scene = playStage(1);
		final Music music = (Music) getStatic(SFXManager.class, "mMusic");
		// Waiting past a second gives the clock time to tick before the pause, so a held value is
		// not just an unstarted clock.
		game.waitSeconds(1.1);
		game.pause();
		final int stood = GameData.getInstance().countdown;
		assertTrue(scene.isIgnoreUpdate());
		assertFalse(music.isPlaying());
		game.waitSeconds(1.5);
		game.resume();
		assertFalse(scene.isIgnoreUpdate());
		assertTrue(music.isPlaying());
		assertFalse("sounds play again", SFXManager.isSoundMuted());
		game.waitSeconds(0.2);
		assertEquals(stood, GameData.getInstance().countdown);
		assertTrue(game.waitUntil(() -> GameData.getInstance().countdown == stood - 1, 2));
	}

	@Test
	public void theBestScoreAndTheLevelReachedInAWonRoundSurviveARelaunch() throws Exception {
		playStage(1);
		game.onEngine(() -> {
			GameData.getInstance().score = 42;
			GameData.getInstance().bestscore = 42;
			// starttime 0 with score 42 ends the round as a pass; the relaunch must then show best
			// score 42 and level 2 reached.
			GameData.getInstance().starttime = 0;
			return null;
		});
		assertTrue(game.waitUntil(() -> game.screen().contains("sprite gfx/pass.png"), 3));
		game.close();

		launchToMenu();
		assertEquals(42, GameData.getInstance().bestscore);
		assertEquals(2, GameData.getInstance().getCurrentLevel());
	}
}
