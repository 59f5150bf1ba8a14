/*
 * Plays single stages and checks the round rules: the intro countdown, shots that stick in the
 * goal or miss, the shot cooldown, moving goals and boxes, a round passed or failed, the pause
 * menu on back, and birds hit by arrows. Shots are drags from 170, 241; outcomes are forced by
 * setting GameData score and starttime on the engine side, and private scene fields are read or
 * set by reflection.
 */
package com.talrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talrotor.base.GameData;
import com.talrotor.base.Stats;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.tiledmap.Bird;
import com.talrotor.tiledmap.BirdSpritePool;
import com.talrotor.tiledmap.Entities;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class StageTest extends GameTestBase {

	private GameScene scene() {
		return (GameScene) game.engine.getScene();
	}

	private boolean shows(final String pText) {
		return game.waitUntil(() -> game.screen().contains(pText), 5);
	}

	@Test
	public void introShowsStageAndTargetThenThreeTwoOneGoThenTheClock() throws Exception {
		launchToMenu();
		game.tap(500, 240);
		// The escaped quotes and \n match the dump's quoted stage text, which spans two lines.
		assertTrue(shows("text \" STAGE 1\\nTARGET 30\""));
		for (final String number : new String[] { "gfx/3.png", "gfx/2.png", "gfx/1.png", "gfx/go.png" }) {
			assertTrue(number, shows("sprite " + number));
		}
		// During 3, 2, 1, GO the stage has not started; it must start within three more seconds
		// with the clock at the target of 30.
		assertFalse((Boolean) get(scene(), "mStageStarted"));
		assertTrue(game.waitUntil(() -> (Boolean) get(scene(), "mStageStarted"), 3));
		assertEquals(30, GameData.getInstance().countdown);
		assertTrue(shows("hud text \"29\""));
	}

	@Test
	public void aShotSticksInTheGoalAndScores() throws Exception {
		final GameScene scene = playStage(1);
		game.drag(170, 241, 410, 235);
		assertTrue(game.waitUntil(() -> scene.iscontacted && GameData.getInstance().score > 0, 3));
		// 240 matches the drag's horizontal span, 410 - 170.
		assertEquals(240f, get(scene, "mPullStrength"));
		assertEquals(1, get(scene, "mAttempts"));
		assertEquals(GameData.getInstance().score, GameData.getInstance().bestscore);
		assertTrue(shows("text \"+"));
		final Sprite arrow = (Sprite) get(scene, "mArrSprite");
		// The arrow's offset from the goal is taken now and again half a second later; staying
		// within 2 pixels means the goal carries the arrow along.
		final float offset = arrow.getX() - GameScene.mGoalhalf.getX();
		game.waitSeconds(0.5);
		assertEquals("the arrow moves with the goal", offset, game.onEngine(() -> arrow.getX() - GameScene.mGoalhalf.getX()), 2);
	}

	@Test
	public void anArrowPastTheRightEdgeIsAMissThatEndsTheStreak() throws Exception {
		final GameScene scene = playStage(1);
		set(scene, "prebingo", true);
		game.drag(170, 241, 400, 420);
		assertTrue(shows("text \"MISS\""));
		assertTrue(scene.ismissed);
		assertFalse((Boolean) get(scene, "prebingo"));
		assertEquals(1, get(scene, "misscount"));
	}

	@Test
	public void anArrowOnTheGroundWallIsAMiss() throws Exception {
		final GameScene scene = playStage(1);
		game.drag(170, 241, 230, 160);
		assertTrue(shows("text \"MISS\""));
		assertTrue(scene.ismissed);
		// A ground hit counts as contact and as a miss yet leaves misscount at 0, unlike the
		// right-edge miss.
		assertTrue(scene.iscontacted);
		assertEquals(0, get(scene, "misscount"));
	}

	@Test
	public void aSecondShotWithinTheCooldownMakesNoArrow() throws Exception {
		final GameScene scene = playStage(1);
		game.drag(170, 241, 400, 420);
		assertTrue(game.waitUntil(() -> get(scene, "mArrSprite") != null, 2));
		final Object first = get(scene, "mArrSprite");
		// This drag comes well under a second after the first and must not replace the arrow; the
		// one after another half second must.
		game.drag(170, 241, 400, 420);
		game.waitSeconds(0.2);
		assertSame(first, get(scene, "mArrSprite"));
		game.waitSeconds(0.5);
		game.drag(170, 241, 400, 420);
		assertTrue(game.waitUntil(() -> get(scene, "mArrSprite") != first, 2));
	}

	@Test
	public void movingGoalsAndBoxesFollowTheirPaths() throws Exception {
		playStage(11);
		final Sprite box = find(scene(), "gfx/basket.png");
		// Min and max pairs: index 2k holds the lowest and 2k + 1 the highest of goal x (k 0),
		// goal y (k 1) and box y (k 2).
		final float[] range = { Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < 30; i++) {
			game.onEngine(() -> {
				final float[] now = { GameScene.mGoalhalf.getX(), GameScene.mGoalhalf.getY(), box.getY() };
				for (int k = 0; k < 3; k++) {
					range[2 * k] = Math.min(range[2 * k], now[k]);
					range[2 * k + 1] = Math.max(range[2 * k + 1], now[k]);
				}
				return null;
			});
			game.waitSeconds(0.1);
		}
		assertTrue("the goal moves along its diagonal path", range[1] - range[0] > 20 && range[3] - range[2] > 20);
		assertTrue("the box moves along its path", range[5] - range[4] > 20);
	}

	@Test
	public void aMovingBoxWithoutAPathIsHeldWhereItWasPlaced() throws Exception {
		final GameScene scene = playStage(1);
		final Sprite box = game.onEngine(() -> {
			// A box with move 1 but no path entry; the box is taken as the last child of the
			// scene's last child.
			Entities.addEntity(game.activity, scene, 500, 100, 60, 60, "box", 1000f, 600f, new HashMap<>(Map.of("move", "1")));
			return (Sprite) scene.getLastChild().getLastChild();
		});
		final float[] placed = game.onEngine(() -> new float[] { box.getX(), box.getY() });
		game.waitSeconds(1);
		assertEquals(placed[0], game.onEngine(() -> box.getX()), 1);
		assertEquals(placed[1], game.onEngine(() -> box.getY()), 1);
	}

	@Test
	public void aMissedTargetFailsTheRoundSavesTheBestScoreAndRestartStartsOver() throws Exception {
		final GameScene scene = playStage(1);
		// starttime 0 ends the round now; 7 is below stage 1's target of 30, so the round fails
		// and 7 must reach the stored preferences.
		game.onEngine(() -> {
			GameData.getInstance().score = 7;
			GameData.getInstance().bestscore = 7;
			GameData.getInstance().starttime = 0;
			return null;
		});
		assertTrue(shows("sprite gfx/failed.png"));
		assertTrue(shows("sprite gfx/menu_reset.png at (500, 300)"));
		assertFalse(game.screen().contains("gfx/menu_next.png"));
		assertTrue(game.waitUntil(() -> game.engine.getCamera().getCenterX() != 500 || game.engine.getCamera().getCenterY() != 300, 2));
		assertEquals(7, GameData.gamePreferences.getInt("bestscore", 0));

		game.tap(500, 300);
		assertTrue(game.waitUntil(() -> game.engine.getScene() != scene, 2));
		assertEquals(1, get(scene(), "mLevel"));
		assertEquals(0, GameData.getInstance().score);
	}

	@Test
	public void aMetTargetPassesSavesTheStatsUnlocksAndNextCarriesTheScore() throws Exception {
		final GameScene scene = playStage(1);
		game.onEngine(() -> {
			// A score of exactly 30 meets the target, so meeting it is enough to pass.
			GameData.getInstance().score = 30;
			GameData.getInstance().starttime = 0;
			return null;
		});
		assertTrue(shows("sprite gfx/pass.png"));
		assertTrue(shows("sprite gfx/menu_next.png at (500, 300)"));
		assertTrue(shows("banner shown"));
		assertEquals(2, GameData.getInstance().getCurrentLevel());
		// The Stats in place now is kept to check it gets written; after next, a new one must be
		// in place that holds level 1.
		final Stats written = GameData.sStats;
		assertTrue(game.waitUntil(() -> written.readObject(game.activity) != null, 5));

		game.tap(500, 300);
		assertTrue(game.waitUntil(() -> game.engine.getScene() != scene, 2));
		assertEquals(2, get(scene(), "mLevel"));
		assertTrue(shows("text \" STAGE 2\\nTARGET 70\""));
		assertNotSame(written, GameData.sStats);
		assertTrue(((HashMap<?, ?>) get(GameData.sStats, "mLevels")).containsKey(1));
	}

	@Test
	public void anEvenStageWonShowsTheInterstitialAndNextAfterTheLastStageStays() throws Exception {
		// The run starts with the menu's play tap, which leaves the interstitial loaded, as
		// MainMenuTest checks; stage 14 is then played over it.
		launchToMenu();
		game.tap(500, 240);
		assertTrue(game.waitUntil(() -> game.engine.getScene() instanceof GameScene, 5));
		final GameScene scene = playStage(14);
		game.onEngine(() -> {
			GameData.getInstance().score = 120;
			GameData.getInstance().starttime = 0;
			return null;
		});
		assertTrue(game.waitUntil(() -> GameData.getInstance().isfulladshowed, 3));
		assertTrue(shows("sprite gfx/menu_next.png at (500, 300)"));
		game.tap(500, 300);
		assertTrue(game.waitUntil(() -> game.engine.getScene() != scene, 2));
		assertEquals(14, get(scene(), "mLevel"));
	}

	@Test
	public void backPausesWithRestartAndExitAndExitReturnsToTheMenu() throws Exception {
		final GameScene scene = playStage(1);
		// Waiting 1.1 s lets the clock run before back pauses it; the countdown must then hold for
		// 1.2 s.
		game.waitSeconds(1.1);
		game.back();
		assertTrue(shows("sprite gfx/menu_exit.png at (500, 180)"));
		assertTrue(shows("sprite gfx/menu_reset.png at (500, 300)"));
		assertTrue(scene.isIgnoreUpdate());
		final int paused = GameData.getInstance().countdown;
		game.waitSeconds(1.2);
		assertEquals(paused, GameData.getInstance().countdown);

		game.back();
		assertFalse(scene.isIgnoreUpdate());
		// Resuming restarts the clock from the paused countdown by copying it into starttime.
		assertEquals(paused, GameData.getInstance().starttime);
		game.waitSeconds(0.1);
		assertEquals(paused, GameData.getInstance().countdown);

		// A third back opens the pause menu again, and the exit sprite at 500, 180 returns to the
		// menu with the score back at 0.
		game.back();
		game.tap(500, 180);
		assertTrue(game.waitUntil(() -> game.engine.getScene() instanceof MainMenuScene, 3));
		assertEquals(0, GameData.getInstance().score);
	}

	@Test
	public void anArrowThroughABirdKillsItForTenSecondsAndDeadBirdsGoBackToThePool() throws Exception {
		final GameScene scene = playStage(1);
		game.onEngine(() -> {
			// nextBoolean always true and mBirdTime 0 make a bird come in without waiting on
			// chance.
			scene.mRandom = new Random() {
				@Override
				public boolean nextBoolean() {
					return true;
				}
			};
			set(scene, "mBirdTime", 0L);
			return null;
		});
		assertTrue(game.waitUntil(() -> !((ArrayList<?>) get(scene, "birdsBuffer")).isEmpty()
				&& ((Bird) ((ArrayList<?>) get(scene, "birdsBuffer")).get(0)).getX() < 980, 8));
		game.drag(170, 241, 400, 420);
		assertTrue(game.waitUntil(() -> !((ArrayList<?>) get(scene, "birds")).isEmpty(), 2));
		final int before = GameData.getInstance().starttime;
		final Bird bird = game.onEngine(() -> {
			final Bird flying = (Bird) ((ArrayList<?>) get(scene, "birds")).get(0);
			// Moves the arrow body onto the bird; body positions are in metres, pixels divided by
			// 32, the default ratio of AndEngine's box2d extension.
			final com.badlogic.gdx.physics.box2d.Body arrow = (com.badlogic.gdx.physics.box2d.Body) get(scene, "mArrBody");
			arrow.setTransform(flying.getX() / 32f, flying.getY() / 32f, arrow.getAngle());
			return flying;
		});
		assertTrue(game.waitUntil(bird::isHit, 2));
		assertEquals(before + 10, GameData.getInstance().starttime);
		assertTrue(shows("text \"TIME +10\""));

		// A life time of 0 lets the bird die; it must be hidden at x -1000, and the pool must then
		// hand back the same object with hit and dead cleared.
		bird.setLifeTime(0);
		assertTrue(game.waitUntil(() -> !bird.isVisible() && bird.getX() == -1000, 2));
		final BirdSpritePool pool = (BirdSpritePool) getStatic(GameScene.class, "BIRD_POOL");
		final Bird again = game.onEngine(() -> pool.obtainBirdSprite(1100, 450));
		assertSame(bird, again);
		assertFalse(again.isHit());
		assertFalse(again.isDead());
	}
}
