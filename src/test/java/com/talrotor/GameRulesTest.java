/*
 * Checks rules on a launched game: the points scoreCount awards by the arrow tip's distance from
 * the goal's centre and the streak that multiplies them, the wind from stage eight, the
 * wall-and-arrow contact rule, and the shared cooldown.
 */
package com.talrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Contact;
import com.talrotor.base.CoolDown;
import com.talrotor.base.GameData;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.WorldContact;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class GameRulesTest extends GameTestBase {

	/** Scores a hit whose arrow tip stands pOffset above the goal half's centre. */
	private void hit(final GameScene pScene, final float pOffset, final int pPoints) throws Exception {
		// Holding the engine lock keeps any update from changing the score between reading it and
		// checking the difference.
		game.onEngine(() -> {
			final int before = GameData.getInstance().score;
			set(pScene, "mArrCoordinates", new float[] { 0, GameScene.mGoalhalf.getY() + pOffset });
			call(pScene, "scoreCount");
			assertEquals("offset " + pOffset, pPoints, GameData.getInstance().score - before);
			assertEquals("+" + pPoints, ((Text) get(pScene, "mGoalScoreText")).getText());
			return null;
		});
	}

	@Test
	public void scoreBandsAndTheFireStreak() throws Exception {
		final GameScene scene = playStage(1);
		final SpriteParticleSystem fire = (SpriteParticleSystem) get(scene, "goalfireParticleSystem");
		// The bands this test expects: an offset of 9 scores 10, 12 scores 8, 25 scores 5, 40
		// scores 2 and 60 scores 1, on either side of the centre.
		hit(scene, 12, 8);
		hit(scene, -25, 5);
		hit(scene, 40, 2);
		hit(scene, -60, 1);
		hit(scene, 0, 10);
		assertFalse(fire.isParticlesSpawnEnabled());
		// The second 10 in a row lights the fire; the next hits then count triple, so 9 gives 30
		// and 12 gives 24, and after that 8-band hit the fire is out.
		hit(scene, -9, 10);
		assertTrue(fire.isParticlesSpawnEnabled());
		hit(scene, 9, 30);
		hit(scene, 12, 24);
		assertFalse(fire.isParticlesSpawnEnabled());
		// Two more centre hits start the streak again, so the 5, 2 and 1 bands that follow come
		// back as 15, 6 and 3.
		hit(scene, 0, 10);
		hit(scene, 0, 10);
		hit(scene, 25, 15);
		hit(scene, 0, 10);
		hit(scene, 0, 10);
		hit(scene, -40, 6);
		hit(scene, 0, 10);
		hit(scene, 0, 10);
		hit(scene, 60, 3);
		assertEquals(GameData.getInstance().score, GameData.getInstance().bestscore);
	}

	@Test
	public void windBlowsPastStageSevenWithItsDirectionAndStrength() throws Exception {
		final GameScene scene = playStage(8);
		final Sprite wind = (Sprite) get(scene, "mWind");
		game.onEngine(() -> {
			assertTrue(wind.isVisible() && ((Sprite) get(scene, "mWindBoard")).isVisible());
			// The wind's rotation is its direction: its sine times 60 is the sideways force and
			// its cosine times 100 the vertical one.
			final double direction = Math.toRadians(wind.getRotation());
			assertTrue(wind.getRotation() >= 0.1f && wind.getRotation() <= 178.1f);
			assertEquals(Math.sin(direction) * 60, (Float) get(scene, "windforcex"), 0.01);
			assertEquals(Math.cos(direction) * 100, (Float) get(scene, "windforcey"), 0.01);
			set(scene, "misscount", 3);
			set(scene, "windforcey", 0f);
			return null;
		});
		// With misscount preset to 3 this shot's miss is the fourth in a row; the drag ends past
		// the top of the 600-high world, and the pull is expected to be 300.
		game.drag(170, 241, 570, 640);
		assertTrue(game.waitUntil(() -> scene.ismissed, 4));
		assertEquals(300f, get(scene, "mPullStrength"));
		assertEquals("the fourth miss in a row turns the wind", 0, get(scene, "misscount"));

		final GameScene calm = playStage(7);
		assertFalse(((Sprite) get(calm, "mWind")).isVisible());
		assertEquals(0f, get(calm, "windforcey"));
	}

	private static Contact contact(final boolean pTouching) {
		// A Contact with no native object that answers only isTouching, which is all these checks
		// of WorldContact need.
		return new Contact(null, 0) {
			@Override
			public boolean isTouching() {
				return pTouching;
			}
		};
	}

	@Test
	public void theWallContactMatchesAnArrowAndAWallInEitherOrder() {
		final WorldContact rule = new WorldContact(null, null);
		assertTrue(rule.isTouching(contact(true), "wall", "wall", "arr", "arr"));
		assertTrue(rule.isTouching(contact(true), "arr", "wall", "wall", "arr"));
		assertFalse(rule.isTouching(contact(false), "wall", "wall", "arr", "arr"));
		assertFalse(rule.isTouching(contact(true), "box", "wall", "arr", "arr"));
		assertFalse(rule.isTouching(contact(true), null, "wall", "arr", "arr"));

		final HashMap<String, String> a = new HashMap<>(Map.of("type", "wall"));
		final HashMap<String, String> b = new HashMap<>(Map.of("type", "arr", "boxice", "x"));
		// findUserData returns the key's value from whichever map holds it, and null when neither
		// does.
		assertEquals("wall", rule.findUserData(a, b, "type"));
		assertEquals("x", rule.findUserData(a, b, "boxice"));
		assertNull(rule.findUserData(a, b, "none"));
	}

	@Test
	public void theCooldownLetsOneCallThroughPerDelay() throws Exception {
		final CoolDown coolDown = CoolDown.sharedCoolDown();
		coolDown.setCooldownDelay(100);
		assertTrue(coolDown.checkValidity());
		assertFalse(coolDown.checkValidity());
		// Three times the delay keeps the last check well past the cooldown's end.
		Thread.sleep(300);
		assertTrue(coolDown.checkValidity());
	}
}
