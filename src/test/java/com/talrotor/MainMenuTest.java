/*
 * Exercises the main menu by taps and back presses on GameDriver: the sound toggle and how it
 * lasts across a relaunch, the ad board that back brings in, and the play button opening stage
 * one. Results are read from SFXManager, the GameData singleton and, by reflection, private
 * fields.
 */
package com.talrotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.android.gms.ads.InterstitialAd;
import com.selbelio.start.GameDriver;
import com.talrotor.base.GameData;
import com.talrotor.manager.SFXManager;
import com.talrotor.scene.GameScene;
import com.talrotor.scene.MainMenuScene;
import com.talrotor.tiledmap.ADboard;

import org.andengine.audio.music.Music;
import org.junit.Test;

public class MainMenuTest extends GameTestBase {

	/**
	 * The music is a private static of SFXManager, so it is read by reflection; with the Music
	 * stub, isPlaying is only the flag that play and pause set.
	 */
	private static boolean musicPlaying() throws ReflectiveOperationException {
		return ((Music) getStatic(SFXManager.class, "mMusic")).isPlaying();
	}

	@Test
	public void soundToggleMutesSoundsAndMusicAndARelaunchKeepsIt() throws Exception {
		launchToMenu();
		assertTrue(musicPlaying());
		// 968, 568 is where the sound toggle sprite is drawn, as the launch screen shows; tile 1
		// is the frame it must take when muted.
		game.tap(968, 568);
		assertTrue(game.waitUntil(() -> ((MainMenuScene) game.engine.getScene()).soundMenu.getCurrentTileIndex() == 1, 2));
		assertTrue(SFXManager.isSoundMuted());
		assertTrue(SFXManager.isMusicMuted());
		assertFalse(musicPlaying());
		assertFalse(GameData.getInstance().getmSoundSwitch());
		assertFalse(GameData.getInstance().getmMusicSwitch());
		game.close();

		// After the close, the relaunch must start on tile 1 with the music silent, so the muted
		// choice has to outlive the closed game.
		launchToMenu();
		assertEquals(1, ((MainMenuScene) game.engine.getScene()).soundMenu.getCurrentTileIndex());
		assertFalse(musicPlaying());
		game.tap(968, 568);
		assertTrue(game.waitUntil(() -> ((MainMenuScene) game.engine.getScene()).soundMenu.getCurrentTileIndex() == 0, 2));
		assertFalse(SFXManager.isSoundMuted());
		assertTrue(musicPlaying());
		assertTrue(GameData.getInstance().getmMusicSwitch());
	}

	@Test
	public void backShowsTheAdBoardUntilAnInterstitialWasShownThenEndsTheProcess() throws Exception {
		launchToMenu();
		final ADboard board = (ADboard) game.engine.getCamera().getHUD().getChildByIndex(0);
		assertEquals(-64, board.getY(), 0.01);
		game.back();
		// Thresholds of 63.9 and -63.9 leave room for float error as the board slides between y
		// -64 and about 64.
		assertTrue(game.waitUntil(() -> board.getY() > 63.9f, 2));
		assertTrue(GameData.getInstance().isfulladshowed);

		game.tap(500, 60);
		assertTrue(game.waitUntil(() -> board.getY() < -63.9f, 2));
		try {
			game.back();
			fail("the second back should end the process");
		} catch (final GameDriver.ProcessEnded expected) {
			// the menu ends the process once the interstitial has been shown
		}
	}

	@Test
	public void playOpensStageOneWithTheInterstitialLoadedAndTheBannerHidden() throws Exception {
		launchToMenu();
		assertTrue(game.screen().contains("banner shown"));
		game.tap(500, 240);
		assertTrue(game.waitUntil(() -> game.engine.getScene() instanceof GameScene, 5));
		assertEquals(1, GameData.getInstance().SelectedChapter);
		assertEquals(1, get(game.engine.getScene(), "mLevel"));
		assertTrue(((InterstitialAd) get(game.activity, "interstitialAd")).isLoaded());
		assertTrue(game.screen().contains("banner hidden"));
	}
}
